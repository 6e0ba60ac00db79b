/*
 * Loads the wallet screen's data. getBankCardList and getUserInfo each send a request through
 * APIConnection, and receiveMessage routes the replies to MyWalletView. Both replies share obj
 * user, so the act field alone tells them apart, and each has its own success and failure
 * callback.
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Message;
import android.util.Log;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.acty.view.MyWalletView;

public class MyWalletPresenter extends MyBasePresenter<MyWalletView> {

    /**
     * obj/act pair of the bank card list reply.
     */
    private String obj_bankcardList = "user";
    private String act_bankcardList = "bankcardlist";

    /**
     * obj/act pair of the personinfo reply. It has the same obj as the pair above, so matching
     * depends on act.
     */
    private String obj_userInfo = "user";
    private String act_userInfo = "personinfo";
    private MyWalletView myWalletView;

    @Override
    public void attachView(MyWalletView view) {
        super.attachView(view);
        myWalletView = view;
    }

    @Override
    public void receiveMessage(Message msg) {
        // Serialises concurrent receiveMessage calls on this presenter.
        synchronized (this) {
            switch (msg.what) {
                case 102: {
                    final JSONObject jo = (JSONObject) msg.obj;
                    // Status is checked first, and the obj/act match then picks which callback
                    // runs. Replies that match neither pair are ignored.
                    if (jo.s("status").equals("success")) {
                        if (jo.s("obj").equals(obj_bankcardList) && jo.s("act").equals(act_bankcardList)) {
                            Log.e("银行卡列表成功", jo.s("act"));
                            myWalletView.getBankCardListSuccess(jo);
                        } else if (jo.s("obj").equals(obj_userInfo) && jo.s("act").equals(act_userInfo)) {
                            myWalletView.getUserInfoSuccess(jo);
                        }

                    } else {
                        if (jo.s("obj").equals(obj_bankcardList) && jo.s("act").equals(act_bankcardList)) {
                            myWalletView.getBankCardListFailed();
                        } else if (jo.s("obj").equals(obj_userInfo) && jo.s("act").equals(act_userInfo))
                            myWalletView.getUserInfoFailed();
                    }

                }
            }
        }
    }

    //获取银行卡列表
    public void getBankCardList(String user_id) {
        // The reply is not returned; it comes back through receiveMessage as
        // getBankCardListSuccess or getBankCardListFailed.
        JSONObject data = new JSONObject();
        data.xput("obj", obj_bankcardList);
        data.xput("act", act_bankcardList);
        data.xput("user_id", user_id);
        APIConnection.send(data);
    }

    //获取用户额外信息
    public void getUserInfo(String user_id) {
        // Same request shape as the card list request; only act differs.
        JSONObject data = new JSONObject();
        data.xput("obj", obj_userInfo);
        data.xput("act", act_userInfo);
        data.xput("user_id", user_id);
        APIConnection.send(data);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}

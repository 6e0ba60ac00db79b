/*
 * Drives the withdrawal screen. getBankCardList fetches the user's cards and withdraw submits a
 * withdrawal, both through APIConnection. receiveMessage matches each reply by obj and act and
 * calls the matching success or failure callback on WithDrawView. A failed withdrawal passes the
 * full reply to the view.
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Message;
import android.util.Log;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.acty.view.WithDrawView;

public class WithDrawPresenter extends MyBasePresenter<WithDrawView> {

    /**
     * obj/act pair of the bank card list reply.
     */
    private String obj_bankcardList = "user";
    private String act_bankcardList = "bankcardlist";

    /**
     * obj/act pair of the withdraw reply. It has the same obj as the pair above, so act alone
     * decides.
     */
    private String obj_WithDraw = "user";
    private String act_WithDraw = "withdraw";

    private WithDrawView withDrawView;

    @Override
    public void attachView(WithDrawView view) {
        super.attachView(view);
        withDrawView = view;
    }

    @Override
    public void receiveMessage(Message msg) {
        // Serialises concurrent receiveMessage calls on this presenter.
        synchronized (this) {
            switch (msg.what) {
                case 102: {
                    final JSONObject jo = (JSONObject) msg.obj;
                    Log.i("aaaaa",jo.s("act") + " " + jo.s("status"));
                    // Replies that match neither pair produce no callback in either branch.
                    if (jo.s("status").equals("success")) {
                        if (jo.s("obj").equals(obj_bankcardList) && jo.s("act").equals(act_bankcardList)) {
                            Log.e("银行卡列表成功", jo.s("act"));
                            withDrawView.getBankCardListSuccess(jo);
                        }else if (jo.s("obj").equals(obj_WithDraw) && jo.s("act").equals(act_WithDraw)){
                            Log.e("提现成功", jo.toString());
                            withDrawView.withdrawSuccess(jo);
                        }
                    } else {
                        if (jo.s("obj").equals(obj_bankcardList) && jo.s("act").equals(act_bankcardList)) {
                            withDrawView.getBankCardListFailed();
                        }else if (jo.s("obj").equals(obj_WithDraw) && jo.s("act").equals(act_WithDraw)){
                            // Unlike a card list failure, a failed withdrawal hands the reply to
                            // the view, so the view receives the server's answer.
                            withDrawView.withdrawFailed(jo);
                        }
                    }

                }
            }
        }
    }

    //获取银行卡列表
    public void getBankCardList(String user_id){
        // Same request shape as the card list request in MyWalletPresenter.
        JSONObject data = new JSONObject();
        data.xput("obj",obj_bankcardList);
        data.xput("act",act_bankcardList);
        data.xput("user_id",user_id);
        APIConnection.send(data);
    }


    /**
     * @param money      提现金额
     * @param realName   真实姓名
     * @param bankName   银行
     * @param bankBranch 开户行
     * @param bankCard   银行卡号
     */
    public void withdraw(int money, String realName, String bankName, String bankBranch, String bankCard) {
        // money goes in as an int and the other fields as strings. realName is sent under
        // realname, bankBranch under kaihu_bank and bankCard under number.
        JSONObject data = new JSONObject();
        data.xput("obj", obj_WithDraw);
        data.xput("act", act_WithDraw);
        data.xput("money", money);
        data.xput("realname", realName);
        data.xput("bank", bankName);
        data.xput("kaihu_bank", bankBranch);
        data.xput("number", bankCard);

        Log.i("aaaaa", "withdraw " + money);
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

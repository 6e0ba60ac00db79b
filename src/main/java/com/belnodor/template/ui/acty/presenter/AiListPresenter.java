/*
 * Requests the list for the zhinengdetectlist action and hands the reply to AiListView.
 * getDetectList sends the request through APIConnection. receiveMessage later matches the reply by
 * its obj and act fields and calls requestSuccess or requestFailed depending on its status.
 */
package com.belnodor.template.ui.acty.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.presenter.MvpPresenter;
import com.belnodor.template.ui.BaseAPIConnectPresenter;
import com.belnodor.template.ui.acty.view.AiListView;

public class AiListPresenter extends BaseAPIConnectPresenter<AiListView> implements MvpPresenter<AiListView> {
    private String obj_detectlist = "user";
    private String act_detectlist = "zhinengdetectlist";

    private AiListView aiListView;
    private Context mContext;

    @Override
    public void attachView(AiListView view) {
        super.attachView(view);
        aiListView = view;
    }

    int n = 0;

    /**
     * 获取智能检测列表.
     */
    public void getDetectList() {
        JSONObject object = new JSONObject();
        object.xput("obj", obj_detectlist);
        object.xput("act", act_detectlist);
        // Asks for page 1 with a page size of 10000, so a single page covers up to 10000 entries.
        object.xput("page_no", "1");
        object.xput("page_size", "10000");
        APIConnection.send(object);
    }

    @Override
    public void receiveMessage(Message msg) {
        switch (msg.what) {
            case 102: {
                final JSONObject jo = (JSONObject) msg.obj;
                Log.i("aaaaa",jo.toString());
                // Replies with any other obj/act pair fall through both branches and are ignored.
                if (jo.s("status").equals("success")) {

                    if (jo.s("obj").equals(obj_detectlist) && jo.s("act").equals(act_detectlist)) {
                        aiListView.requestSuccess(jo);
                    }
                } else {
                    if (jo.s("obj").equals(obj_detectlist) && jo.s("act").equals(act_detectlist)) {
                        aiListView.requestFailed();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void connectAPI(Handler handler) {
        // Delegates unchanged; the base class decides how the handler is wired.
        super.connectAPI(handler);
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}

/*
 * Sends one day's health readings for the zhinengdetectset action and reports the result to
 * AiView. setDetectData builds the request from the date parts and the readings, then sends it
 * through APIConnection. receiveMessage matches the reply by obj and act, and decides success or
 * failure from the info text rather than from status.
 */
package com.belnodor.template.ui.acty.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.presenter.MvpPresenter;
import com.belnodor.template.ui.BaseAPIConnectPresenter;
import com.belnodor.template.ui.acty.view.AiView;

public class AiPresenter extends BaseAPIConnectPresenter<AiView> implements MvpPresenter<AiView> {
    private String obj_detectset = "user";
    private String act_detectset = "zhinengdetectset";

    private AiView aiView;
    private Context mContext;

    @Override
    public void attachView(AiView view) {
        super.attachView(view);
        aiView = view;
    }

    int n = 0;

    /**
     * 设置数据.
     */
    public void setDetectData(String year,String month,String day,String xinlv,String xueya,String xueyang,String xueyend,String bmi) {
        // Every value is sent as the string it was given; nothing is parsed or range-checked here,
        // so any validation has to happen before this call.
        JSONObject object = new JSONObject();
        object.xput("obj", obj_detectset);
        object.xput("act", act_detectset);
        object.xput("year", year);
        object.xput("month", month);
        object.xput("day", day);
        object.xput("xinlv", xinlv);
        object.xput("xueya", xueya);
        object.xput("xueyang", xueyang);
        // The key is spelled xueyend exactly as written, and changing it changes the request.
        object.xput("xueyend", xueyend);
        object.xput("bmi", bmi);

        APIConnection.send(object);
    }

    @Override
    public void receiveMessage(Message msg) {
        switch (msg.what) {
            case 102: {
                final JSONObject jo = (JSONObject) msg.obj;
                // Success depends on an exact match of the info text, so any other wording in that
                // field sends the reply to requestFailed.
                if (jo.s("info").equals("设置成功")) {

                    if (jo.s("obj").equals(obj_detectset) && jo.s("act").equals(act_detectset)) {
                        aiView.requestSuccess(jo);
                    }
                } else {
                    if (jo.s("obj").equals(obj_detectset) && jo.s("act").equals(act_detectset)) {
                        aiView.requestFailed();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void connectAPI(Handler handler) {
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

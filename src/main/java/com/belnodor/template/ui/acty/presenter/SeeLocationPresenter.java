/*
 * Handles the paid location lookup. requestPayInfo asks the server for a wepayone order with money
 * 1, and the success reply is turned into a WeChat PayReq and sent through the IWXAPI created in
 * attachView. seeLocationInfo sends a locatebyphone request, and its reply goes to the view's
 * seeSuccess or seeFailed. attachView must run before any pay reply arrives, because msgApi stays
 * null until then.
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Message;
import android.util.Log;

import android.databinding.ObservableField;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.acty.view.SeeLocationView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SeeLocationPresenter extends MyBasePresenter<SeeLocationView> {
    public final ObservableField<String> related = new ObservableField<>();
    private final String obj = "user";
    private final String act = "wepayone";

    private final String location_obj = "user";
    private final String location_act = "locatebyphone";

    @Override
    public void attachView(SeeLocationView view) {
        super.attachView(view);
        // Created with a null app id; requestPay registers the id later, using the value from the
        // server reply.
        msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
    }

    /**
     * The amount, body and subject are fixed. The success reply to this request carries the signed
     * order fields that requestPay reads.
     */
    public void requestPayInfo() {

        Log.d("aaaaaa", "requestpayinfo.......");
        JSONObject jsonObject = new JSONObject();
        jsonObject.xput("obj", "user");
        jsonObject.xput("act", "wepayone");
        jsonObject.xput("money", "1");
        jsonObject.xput("body", "实时查看TA所在位置，请支付1元使用");
        jsonObject.xput("subject", "查看定位使用权");
        APIConnection.send(jsonObject);
    }

    public void seeLocationInfo(String phone) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.xput("obj", "user");
        jsonObject.xput("act", "locatebyphone");
        jsonObject.xput("phone", phone);
        APIConnection.send(jsonObject);
    }

    @Override
    public void receiveMessage(Message msg) {
        // Failed wepayone replies are ignored here; only locatebyphone failures reach the view.
        switch (msg.what) {
            case 102:
                JSONObject jo = (JSONObject) msg.obj;
                Log.d("aaaaaa", jo.toString());
                if (jo.s("status").equals("success")) {
                    if (obj.equals(jo.s("obj")) && act.equals(jo.s("act"))) {
                        requestPay(jo);
                    } else if (location_obj.equals(jo.s("obj")) && location_act.equals(jo.s("act"))) {
                        getView().seeSuccess(jo);
                    }
                } else {
                    if (location_obj.equals(jo.s("obj")) && location_act.equals(jo.s("act"))) {
                        getView().seeFailed();
                    }
                }
                break;
        }
    }

    /**
     * Assigned in attachView and null before that.
     */
    private IWXAPI msgApi = null;

    private void requestPay(JSONObject jo) {
        String appId = jo.s("appid");
        // Registers the app id taken from the reply on this instance before the request is built
        // and sent.
        msgApi.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        // Persists the app id in the preferences file smbb under the key wx_appid.
        MyApplication.getInstance().saveSharedPreferences("smbb", "wx_appid", appId);

        // Each PayReq field is copied unchanged from the matching reply key; none is computed or
        // checked here.
        request.partnerId = jo.s("partnerid");
        request.prepayId = jo.s("prepayid");
        request.packageValue = jo.s("package");
        request.nonceStr = jo.s("noncestr");
        request.timeStamp = jo.s("timestamp");
        request.sign = jo.s("sign");
        msgApi.sendReq(request);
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

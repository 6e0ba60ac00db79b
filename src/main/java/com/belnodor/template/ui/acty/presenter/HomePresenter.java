/*
 * Backs the home screen's help-request and payment flow over APIConnection. requestHelp sends the
 * user's coordinates and address as user/helprequest, and onPay asks the server for payment
 * parameters with user/wepayinfo. When that reply succeeds, receiveMessage passes it to
 * requestPay, which builds a WeChat PayReq and hands it to the WeChat SDK. Most failure replies
 * are shown as toasts; a failed help request instead opens the view's pay dialog, and only when
 * its flag is "false".
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.template.jalnelia.i052.ToastUtil;
import com.belnodor.template.ui.BaseAPIConnectPresenter;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.view.HomeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class HomePresenter extends BaseAPIConnectPresenter<HomeView> {
    private final String obj = "user";
    private final String act = "helprequest";

    private HomeView homeView;
    /**
     * Created by requestPay on first use and reused after that.
     */
    private IWXAPI msgApi = null;

    public HomePresenter() {
    }

    @Override
    public void attachView(HomeView view) {
        super.attachView(view);
        homeView = view;
    }

    @Override
    public void receiveMessage(Message msg) {
        if (102 == msg.what) {
            JSONObject input = (JSONObject) msg.obj;
            if ("success".equals(input.s("status"))) {
                // A successful help request produces a toast only when the server supplied a
                // non-empty ustr message.
                if (obj.equals(input.s("obj")) && act.equals(input.s("act"))
                        && !TextUtils.isEmpty(input.s("ustr"))) {
                    ToastUtil.showShortToast(getView().context(), input.s("ustr"));
                }
                if (obj.equals(input.s("obj")) && "wepayinfo".equals(input.s("act"))) {
                    requestPay(input);
                }

            } else {
                //请求失败
                if (obj.equals(input.s("obj")) && act.equals(input.s("act"))) {
                    // A failed help request whose flag is "false" opens the pay dialog; with any
                    // other flag nothing is shown.
                    if ("false".equals(input.s("flag"))) {
                        getView().showPayDia();
                    }

                } else {
                    ToastUtil.showShortToast(getView().context(), input.s("ustr"));
                }

                if (obj.equals(input.s("obj")) && "wepayinfo".equals(input.s("act"))) {
                    if (!TextUtils.isEmpty(input.s("ustr"))) {
                        ToastUtil.showShortToast(getView().context(), input.s("ustr"));
                    }
                }
            }
        }
    }

    private void requestPay(JSONObject data) {
        // registerApp runs on every call with the appid taken from the current reply, so each
        // payment registers whatever appid the server returned.
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(getView().context(), null);
        }
        msgApi.registerApp(data.s("appid"));
        PayReq req = new PayReq();
        req.appId = data.s("appid");
        // The appid is saved to shared preferences under wx_appid, so other code can read it after
        // the payment request has been sent.
        MyApplication.getInstance().saveSharedPreferences("smbb", "wx_appid", req.appId);
        req.partnerId = data.s("partnerid");
        req.prepayId = data.s("prepayid");
        req.packageValue = data.s("package");
        req.nonceStr = data.s("noncestr");
        req.timeStamp = data.s("timestamp");
        req.sign = data.s("sign");
        msgApi.sendReq(req);
    }

    private void requestPayInfo() {
        JSONObject input = new JSONObject();
        input.xput("obj", "user");
        input.xput("act", "wepayinfo");
        input.xput("money", "0.01");
        input.xput("body", "支付99.9元即可获取一键呼救永久使用权");
        input.xput("subject", "一键呼救使用权");
        APIConnection.send(input);
    }

    public void requestHelp(LatLng latlng,String address) {
        // A null location sends nothing, so no reply ever comes back for that call.
        if (latlng!=null){
            JSONObject input = new JSONObject();
            input.xput("obj", "user");
            input.xput("act", "helprequest");
            input.xput("longitude", latlng.longitude); //经度
            input.xput("latitude", latlng.latitude);    //纬度
            input.xput("address", address);//地址
            APIConnection.send(input);
        }

    }


    //网路请求支付信息
    public void onPay() {
        requestPayInfo();
    }
}

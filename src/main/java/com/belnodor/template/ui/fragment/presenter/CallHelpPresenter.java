/*
 * Sends a help request with the user's location and address, and handles server replies that
 * arrive as message 102. An accepted request posts PalyEvent, asks for the linked contacts, saves
 * their phones, and posts the contact list once per request. A reply with flag "false" opens the
 * pay dialog and requests pay info; the wepayinfo reply becomes a WeChat PayReq sent through the
 * IWXAPI created in attachView. An SmsEvent asks for the contacts again using the last stored
 * location, so requestHelp must run first, or getConperson sends nothing.
 */
package com.belnodor.template.ui.fragment.presenter;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.google.gson.Gson;
import com.belnodor.template.bean.CounBean;
import com.belnodor.template.jalnelia.i052.ToastUtil;
import com.belnodor.template.event.PalyEvent;
import com.belnodor.template.event.SmsEvent;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.fragment.view.CallHelpView;
import com.belnodor.template.utils.SpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CallHelpPresenter extends MyBasePresenter<CallHelpView> {

    /**
     * Together with act, this identifies replies to the helprequest call.
     */
    private final String obj = "user";
    private final String act = "helprequest";
    private LatLng mLatLng;
    private CallHelpView callHelpView;
    private String mAddr;

    @Override
    public void receiveMessage(Message msg) {
        if (102 == msg.what) {
            // This local obj shadows the field, so the field is reached as this.obj below.
            JSONObject obj = (JSONObject) msg.obj;
            Log.e("wwwqeq", obj.toString());

            if (this.obj.equals(obj.s("obj")) && this.act.equals(obj.s("act"))) {
                // An accepted help sounds the alarm and asks for the contacts; a refused one
                // toasts its reason.
                if ("success".equals(obj.s("status")) && !"false".equals(obj.s("flag"))) {
                    EventBus.getDefault().post(new PalyEvent());
                    getConperson();
                } else if (!TextUtils.isEmpty(obj.s("ustr")))
                    ToastUtil.showShortToast(MyApplication.getInstance(), obj.s("ustr"));
            }

            if ("getconperson".equals(obj.s("act"))) {
                // Gson maps the whole reply into CounBean, and its data list becomes the
                // comma-joined phone string.
                CounBean counBean = new Gson().fromJson(obj.toString(), CounBean.class);
                // The linked contacts' phones, whose "紧急呼救" SMS SmsReceiver answers with the alarm
                if (counBean.getData() != null) SpUtils.putString(MyApplication.getInstance(), "con_phones", TextUtils.join(",", counBean.getData()));
                // Called even when data is null; the first call after requestHelp still posts the
                // bean.
                sendMsg(counBean);
            }

            // Wepayinfo replies go to requestPay; every other reply falls into the else branch.
            if ("user".equals(obj.s("obj")) && "wepayinfo".equals(obj.s("act"))) {
                requestPay(obj);
            } else {
                if (this.obj.equals(obj.s("obj")) && this.act.equals(obj.s("act"))) {
                    // A helprequest reply with flag "false" shows the pay dialog and asks for pay
                    // info; the branch above toasted its ustr (the trial is over), not the alarm.
                    if ("false".equals(obj.s("flag"))) {
                        getView().showPayDia();
                        requestPayInfo();
                    }

                } else if (!TextUtils.isEmpty(obj.s("ustr")))
                    ToastUtil.showShortToast(MyApplication.getInstance(), obj.s("ustr"));


                if ("user".equals(obj.s("obj")) && "wepayinfo".equals(obj.s("act"))) {
                    if (!TextUtils.isEmpty(obj.s("ustr")))
                        ToastUtil.showShortToast(MyApplication.getInstance(), obj.s("ustr"));
                }
            }
        }
    }

    /**
     * Only the first getconperson reply after each requestHelp is posted, tagged with that
     * requestHelp's address.
     */
    private void sendMsg(CounBean bean) {
        if (isFirst) {
            bean.mAddr = mAddr;
            EventBus.getDefault().post(bean);
            isFirst = false;
        }
    }

    private void getConperson() {
        // mLatLng stays null until requestHelp receives a non-null location, so earlier calls,
        // including SmsEvent, send nothing.
        if (mLatLng != null) {
            JSONObject json = new JSONObject();
            json.xput("obj", obj);
            json.xput("act", "getconperson");
            json.xput("longitude", mLatLng.longitude);
            json.xput("latitude", mLatLng.latitude);
            json.xput("address", mAddr);
            APIConnection.send(json);
        }
    }

    private IWXAPI msgApi = null;

    private void requestPay(JSONObject obj) {
        msgApi.registerApp(obj.s("appid"));
        PayReq request = new PayReq();
        request.appId = obj.s("appid");
        // Saved under "smbb"/"wx_appid" so other code can read the app id after the pay request.
        MyApplication.getInstance().saveSharedPreferences("smbb", "wx_appid", obj.s("appid"));
        request.partnerId = obj.s("partnerid");
        request.prepayId = obj.s("prepayid");
        request.packageValue = obj.s("package");
        request.nonceStr = obj.s("noncestr");
        request.timeStamp = obj.s("timestamp");
        request.sign = obj.s("sign");
        msgApi.sendReq(request);
    }

    private void requestPayInfo() {
        JSONObject json = new JSONObject();
        json.xput("obj", "user");
        json.xput("act", "wepayinfo");
        json.xput("money", "99");
        json.xput("body", "那段支付文字请改为：“试用期到，请付99元获永久使用权，谢谢您的支持！");
        json.xput("subject", "一键呼救使用权");
        APIConnection.send(json);
    }

    public void onPay() {
        requestPayInfo();
    }

    @Override
    public void attachView(CallHelpView view) {
        super.attachView(view);
        this.callHelpView = view;
        // Created on attach, so a wepayinfo reply handled before attachView would find msgApi
        // still null.
        msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
        // Registration lets the SmsEvent subscriber below receive events posted on the default
        // bus.
        EventBus.getDefault().register(this);
    }

    public void requestHelp(LatLng latLng, String addr) {
        // A null location is ignored, which keeps the previous location, address and isFirst
        // state.
        if (latLng != null) {
            mLatLng = latLng;
            mAddr = addr;
            // Reset so that the first contacts reply for this request is posted; for example, a
            // later SmsEvent refetches the contacts but sendMsg does not post them again.
            isFirst = true;
            JSONObject json = new JSONObject();
            json.xput("obj", obj);
            json.xput("act", act);
            json.xput("longitude", latLng.longitude);
            json.xput("latitude", latLng.latitude);
            json.xput("address", addr);
            APIConnection.send(json);
        }
    }

    /** True until this help's contacts are posted; requestHelp sets it again for each new help. */
    public boolean isFirst = true;

    @Subscribe
    public void SmsEvent(SmsEvent event) {
        getConperson();
    }
}

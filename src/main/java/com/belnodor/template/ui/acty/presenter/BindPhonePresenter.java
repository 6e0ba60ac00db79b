/*
 * Drives a phone-binding screen. getCode and confirmBind send user/getcode and user/boundphone
 * requests through APIConnection, and receiveMessage routes each reply back to the attached
 * BindPhoneView by matching its obj, act and status fields. attachView must run before any reply
 * arrives, because every view call goes through the bindPhoneView field it stores.
 * checkRegisterCode and showVerifySuccess handle the resend cooldown: the first asks
 * AccountManager whether a code is still counting down, and the second ticks a button label once a
 * second on the base presenter's handler.
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.template.R;
import com.belnodor.template.config.AccountManager;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.acty.view.BindPhoneView;

public class BindPhonePresenter extends MyBasePresenter<BindPhoneView> {

    /**
     * These obj/act pairs identify which request a reply belongs to, so they must match the
     * strings that getCode and confirmBind send.
     */
    private String obj_get_code = "user";
    private String act_get_code = "getcode";
    private String obj_bind_phone = "user";
    private String act_bind_phone = "boundphone";
    private BindPhoneView bindPhoneView;
    protected static final int DELAY_MILLIS = 1000;
    /**
     * Seconds left in the resend cooldown. The view gets this value after a successful getcode
     * reply, and showVerifySuccess overwrites it with its time argument.
     */
    protected int verifyCodeCountdown = 60;

    @Override
    public void attachView(BindPhoneView view) {
        super.attachView(view);
        bindPhoneView = view;
    }


    @Override
    public void receiveMessage(Message msg) {
        // Only messages whose what is 102 are handled; they carry the reply JSONObject in msg.obj,
        // and any other message is ignored.
        if (msg.what == 102) {
            JSONObject input = (JSONObject) msg.obj;
            Log.i("response", input.toString());
            if (input.s("status").equals("success")) {

                if (input.s("obj").equals(obj_get_code) && input.s("act").equals(act_get_code)) {
                    // Records the code request in AccountManager so that checkRegisterCode can
                    // later tell whether the cooldown is still running. It then tells the view to
                    // block new requests for verifyCodeCountdown seconds.
                    AccountManager.getInstance().setRegisterCode();
                    bindPhoneView.getCodeSuccess();
                    bindPhoneView.canNotGetCode(verifyCodeCountdown);
                } else if (input.s("obj").equals(obj_bind_phone) && input.s("act").equals(act_bind_phone)){
                    bindPhoneView.bindSuccess(input);
                }

            } else {
                // 失败信息
                if (input.s("obj").equals(obj_get_code) && input.s("act").equals(act_get_code)) {
                    bindPhoneView.getCodeFailed();
                } else if (input.s("obj").equals(obj_bind_phone) && input.s("act").equals(act_bind_phone)){
                    bindPhoneView.bindFailed();
                }

            }
        }

    }

    public void checkRegisterCode() {
        int code = AccountManager.getInstance().getRegisterCode();
        // A positive value means a cooldown is still active; zero or below lets the view re-enable
        // the button.
        if (code > 0) {
            bindPhoneView.canNotGetCode(code);
        } else {
            bindPhoneView.canGetCode();
        }
    }

    /**
     * 显示验证成功计时
     */
    public void showVerifySuccess(final TextView getCodeBtn, final int time) {
        verifyCodeCountdown = time;
        getCodeBtn.setClickable(false);
        // Each tick shows the current count and reschedules itself DELAY_MILLIS later. With time
        // 3, the label reads 3, 2 and 1 one second apart; the fourth tick finds zero, re-enables
        // the button, shows the get-again text and restores the count to 3.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (verifyCodeCountdown == 0) {
                    getCodeBtn.setClickable(true);
                    getCodeBtn.setText(R.string.login_get_code_again);
                    verifyCodeCountdown = time;
                } else {
                    getCodeBtn.setText(verifyCodeCountdown + MyApplication.getInstance().getString(R.string.login_get_code_unit));
                    verifyCodeCountdown--;
                    handler.postDelayed(this, DELAY_MILLIS);
                }

            }
        }, DELAY_MILLIS);


    }



    public void getCode(String phone) {
        JSONObject output = new JSONObject();
        output.xput("obj", "user");
        output.xput("act", "getcode");
        output.xput("login_name", phone);
        APIConnection.send(output);

    }

    /**
     * Sends the merchant phone as referrer alongside the user id, the phone and the code the user
     * typed. The reply arrives later through receiveMessage.
     */
    public void confirmBind(String id,String phone,String code,String merchantPhone) {
        JSONObject output = new JSONObject();
        output.xput("obj", "user");
        output.xput("act", "boundphone");
        output.xput("id", id);
        output.xput("phone", phone);
        output.xput("code", code);
        output.xput("referrer", merchantPhone);
        APIConnection.send(output);

    }
}

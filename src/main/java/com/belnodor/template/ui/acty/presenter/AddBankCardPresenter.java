/*
 * Drives the bank card binding screen: it sends the SMS code request and the bind request through
 * APIConnection, and routes the replies that reach receiveMessage back to the attached view by
 * matching their obj and act fields. A successful getcode reply marks the code in AccountManager
 * and tells the view to start its countdown, which showVerifySuccess then runs on the inherited
 * handler. attachView must run before any reply arrives, because addBankCardView is only set
 * there.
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
import com.belnodor.template.ui.acty.view.AddBankCardView;

public class AddBankCardPresenter extends MyBasePresenter<AddBankCardView> {

    /**
     * Set in attachView and used by every reply callback below.
     */
    private AddBankCardView addBankCardView;

    /**
     * obj/act pair that identifies a getcode reply; both fields must match.
     */
    private String obj_getcode = "user";
    private String act_getcode = "getcode";

    /**
     * obj/act pair that identifies the bindbankcard reply.
     */
    private String obj_bindbankcard = "user";
    private String act_bindbankcard = "bindbankcard";

    protected static final int DELAY_MILLIS = 1000;
    /**
     * Seconds left in the current countdown. It starts at 60, is overwritten with time by
     * showVerifySuccess, and drops by one every DELAY_MILLIS.
     */
    protected int verifyCodeCountdown = 60;

    @Override
    public void attachView(AddBankCardView view) {
        super.attachView(view);
        addBankCardView = view;
    }

    @Override
    public void receiveMessage(Message msg) {
        // Serialises concurrent receiveMessage calls on this presenter.
        synchronized (this) {
            switch (msg.what) {
                case 102: {
                    final JSONObject jo = (JSONObject) msg.obj;
                    Log.i("response", jo.toString());
                    if (jo.s("status").equals("success") && jo.s("obj").equals(obj_bindbankcard) && jo.s("act").equals(act_bindbankcard)) {
                        addBankCardView.addBanCardSuccess(jo);
                    }
                    // Only success replies reach the getcode branch, so a failed getcode reply
                    // produces no callback.
                    if (jo.s("status").equals("success")) {
                        if (jo.s("obj").equals(obj_getcode) && jo.s("act").equals(act_getcode)) {
                            //成功弹出验证码
                            AccountManager.getInstance().setRegisterCode();
                            addBankCardView.getCodeSuccess();
                            // Passes the current countdown value, which is 60 unless an earlier
                            // countdown changed it.
                            addBankCardView.cannotGetCode(verifyCodeCountdown);
                        }

                    } else {
                        //绑定银行卡
                        if (jo.s("obj").equals(obj_bindbankcard) && jo.s("act").equals(act_bindbankcard)) {
                            addBankCardView.addBanCardFailed(jo);
                        }
                    }
                }
            }
        }
    }

    //获取验证码
    public void getCode(String phoneNum) {
        // The reply is not returned here; it arrives later through receiveMessage. The phone
        // number is sent under the key login_name.
        JSONObject data = new JSONObject();
        data.xput("obj", "user");
        data.xput("act", "getcode");
        data.xput("login_name", phoneNum);
        APIConnection.send(data);
    }

    /**
     * 获取验证码成功显示
     *
     * @param getCode
     */
    public void showVerifySuccess(final TextView getCode, final int time) {
        // Example with time 60: after 1 s the label shows 60 plus the unit and the count drops to
        // 59. The 61st tick finds 0, makes the button clickable again, shows the retry text and
        // resets the count to 60.
        verifyCodeCountdown = time;
        // The button is made unclickable first, so it cannot start a second countdown while this
        // one runs.
        getCode.setClickable(false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (verifyCodeCountdown == 0) {
                    getCode.setClickable(true);
                    getCode.setText(R.string.login_get_code_again);
                    verifyCodeCountdown = time;
                    return;
                }
                getCode.setText(verifyCodeCountdown + MyApplication.getInstance().getString(R.string.login_get_code_unit));
                verifyCodeCountdown--;
                // The runnable reposts itself, and the chain stops only at the zero check above.
                // Nothing in this class cancels it early.
                handler.postDelayed(this, DELAY_MILLIS);
            }
        };
        handler.postDelayed(runnable, DELAY_MILLIS);
    }

    /**
     *
     * @param bankName 银行
     * @param realName 真实姓名
     * @param bankCard 银行卡号
     * @param bankBranch 开户行
     * @param phone  手机号
     * @param captcha  验证码
     */
    public void addBanCard(String bankName, String realName, String bankCard, String bankBranch, String phone, String captcha) {

        // The keys must match what the server reads: realName goes under name, bankBranch under
        // kaihu_bank and captcha under code.
        JSONObject data = new JSONObject();
        data.xput("name", realName);
        data.xput("bank", bankName);
        data.xput("number", bankCard);
        data.xput("kaihu_bank", bankBranch);
        data.xput("phone", phone);
        data.xput("code", captcha);
        data.xput("obj", "user");
        data.xput("act", "bindbankcard");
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

/*
 * Runs login for a screen. When attached, it sets up the APIConnection link; doLogin then builds a
 * phone, qq, wechat, sina or device login request. Unlike a plain presenter, it owns a Handler
 * that is registered with APIConnection while the screen is active, and that handler routes
 * getcode, login and checkaccount replies to the LoginView. Third-party logins run as callback
 * chains: the SDK listeners store the token and open id in accToken and openId, then doLogin sends
 * them. A login reply for an unbound user sends the user to the bind screen, and the result of
 * that screen comes back through onActivityResult.
 */
package com.belnodor.template.ui.acty.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.belnodor.dev.lib_uiframework.utils.DeviceUtils;
import com.belnodor.dev.lib_uiframework.utils.GsonUtils;
import com.belnodor.dev.lib_uiframework.utils.LogUtils;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.R;
import com.belnodor.template.bean.QQUserInfo;
import com.belnodor.template.config.AccountManager;
import com.belnodor.template.ui.BaseAPIConnectPresenter;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.LoginActy;
import com.belnodor.template.ui.acty.view.LoginView;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class LoginPresenter extends BaseAPIConnectPresenter<LoginView> {
    /**
     * Filled by the QQ and Sina callbacks and read by the QQ user-info callback, so the token and
     * open id must be stored before doLogin runs.
     */
    private String accToken;
    private String openId;
    private LoginView loginView;
    /**
     * Created on the first sinaLogin call and kept, because onActivityResult must forward results
     * to the same handler that started the authorization.
     */
    private SsoHandler mSsoHandler;
    private QQUserInfo qqUserInfo;
    private UserInfo userInfo;
    private String obj_getcode = "user";
    private String act_getcode = "getcode";
    /**
     * Login replies use obj "person", unlike the "user" obj of the other two requests, so matching
     * on "user" would leave login replies unhandled.
     */
    private String obj_login = "person";
    private String act_login = "login";
    private String obj_checkaccount = "user";
    private String act_checkaccount = "checkaccount";
    protected static final int DELAY_MILLIS = 1000;
    /**
     * Seconds of cooldown reported to the view after a successful getcode reply; showVerifySuccess
     * overwrites it with its time argument.
     */
    protected int verifyCodeCountdown = 60;

    /**
     * Set false after a login reply for an unbound account, and true after a bound one or a
     * successful bind result. qqLogin reads it to force a fresh QQ login while the phone is still
     * unbound.
     */
    private boolean isBindPhone;
    private void goToBindPhone(String userId) {
        loginView.goToBind(userId);
    }

    @Override
    public void attachView(LoginView view) {
        super.attachView(view);
        loginView = view;
        // The connection is initialised and tagged, then the handler is registered before the URL
        // is set and connect is called, so state-change and reply messages from the new connection
        // go to this handler. If adding the xtype entry throws, the error is ignored and setup
        // continues.
        APIConnection.init_asap(MyApplication.getInstance());
        try {
            APIConnection.client_info.put("xtype", "android");
        }catch (Exception ex) {
        }

        APIConnection.registerHandler(handler);
        // A JVM system property named smbb.ws overrides the default websocket URL.
        APIConnection.wsURL = System.getProperty("smbb.ws", "wss://203.0.113.10:51717/smbb");
        APIConnection.connect();
        connectAPI(handler);
    }

    @Override
    public void resume() {
        super.resume();
        // The handler is registered again on resume and removed on pause and destroy, so replies
        // that arrive while the screen is paused are not handled here.
        APIConnection.registerHandler(handler);
    }

    @Override
    public void pause() {
        super.pause();
        APIConnection.removeHandler(handler);
    }


    /**
     * Left empty: replies are processed by the handler field, which is the handler this class
     * registers with APIConnection.
     */
    @Override
    public void receiveMessage(Message msg) {

    }

    @Override
    public void destroy() {
        super.destroy();
        APIConnection.removeHandler(handler);
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that built
     * the presenter. It processes server replies and connection-state changes, and it also runs
     * the countdown ticks posted by showVerifySuccess.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 102) {
                JSONObject input = (JSONObject) msg.obj;
                Log.i("LoginActivity", "----------------------" + input.toString() + "-------------------");
                if (input.s("status").equals("success")) {

                    // Records the request so that checkRegisterCode can restore the cooldown
                    // later, then starts the view's countdown.
                    if (input.s("obj").equals(obj_getcode) && input.s("act").equals(act_getcode)) {
                        AccountManager.getInstance().setRegisterCode();
                        loginView.getCodeSuccess();
                        loginView.cannotGetCode(verifyCodeCountdown);
                    } else if (input.s("obj").equals(obj_login) && input.s("act").equals(act_login)) {

                        // The bound flag is compared as the string "false"; a missing value or any
                        // other value counts as bound. For a bound account, the phone, display
                        // name and id are saved to shared preferences before loginSuccess is
                        // called.
                        if ("false".equals(input.o("user_info").s("bound"))) {
                            isBindPhone=false;
                            // An unbound account is sent to the bind screen with its server user
                            // id, and nothing is saved locally.
                            String id = input.o("user_info").s("_id");
                            goToBindPhone(id);
                        } else {
                            isBindPhone=true;
                            MyApplication.getInstance().saveSharedPreferences("smbb", "login_account", input.o("user_info").s("phone"));
                            MyApplication.getInstance().saveSharedPreferences("smbb", "nickname", input.o("user_info").s("display_name"));
                            MyApplication.getInstance().saveSharedPreferences("smbb", "user_id", input.o("user_info").s("_id"));
                            loginView.loginSuccess();
                        }

                    }  else if (input.s("obj").equals(obj_checkaccount) && input.s("act").equals(act_checkaccount)){
                        // The reply's data string is passed to the view without parsing.
                        loginView.checkAccountSuccess(input.s("data"));
                    }

                } else {

                    // 失败信息
                    if (input.s("obj").equals(obj_getcode) && input.s("act").equals(act_getcode)) {
                        loginView.getCodeFailed();
                    } else if (input.s("obj").equals(obj_login) && input.s("act").equals(act_login)) {
                        loginView.loginFailed();
                    } else if (input.s("obj").equals(obj_checkaccount) && input.s("act").equals(act_checkaccount)){
                        loginView.checkAccountFailed();
                    }

                }
            }

            if (msg.what == 101) {
                //连接状态改变接口
                if (APIConnection.state == APIConnection.States.LOGIN_SCREEN_ENABLED) {
                    // The account check is skipped when the previous state was INITIAL_LOGIN or
                    // SESSION_LOGIN. Otherwise, if a login_account is saved, checkAccountState
                    // asks the server about the stored account.
                    if (APIConnection.from_state != APIConnection.States.INITIAL_LOGIN &&
                            APIConnection.from_state != APIConnection.States.SESSION_LOGIN) {
                        if (!TextUtils.isEmpty(MyApplication.getInstance().getFromSharedPreferences("smbb", "login_account"))) {
                            checkAccountState();
                        }
                    }
                }else if (APIConnection.state == APIConnection.States.IN_SESSION) {

                }
            }
        }
    };

    /**
     * A positive remaining count from AccountManager keeps the get-code button disabled for that
     * many seconds; zero or below re-enables it.
     */
    public void checkRegisterCode() {
        int code = AccountManager.getInstance().getRegisterCode();
        if (code > 0) {
            loginView.cannotGetCode(code);
        } else {
            loginView.canGetCode();
        }
    }

    /**
     * 显示验证成功计时
     */
    public void showVerifySuccess(final TextView getCodeBtn, final int time) {
        verifyCodeCountdown = time;
        getCodeBtn.setClickable(false);
        // Ticks once a second on the login handler. With time 60, the label goes 60, 59 and so on
        // down to 1; the tick after that finds zero, re-enables the button, shows the get-again
        // text and resets the count to 60.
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is offered to the Sina handler once it exists. Results with request code
        // 11101 go to the Tencent SDK with a new loginListener, and a RESULT_OK from the bind
        // screen marks the account as bound.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (requestCode == 11101) {
            Tencent.handleResultData(data, new loginListener());
        }
        if (requestCode==LoginActy.REQUEST_BIND_PHONE){
            if (resultCode== Activity.RESULT_OK){
                isBindPhone=true;
                loginView.bindSuccess();
            }
        }
    }

    public void checkAccountState() {
        JSONObject output = new JSONObject();
        output.xput("obj", obj_checkaccount);
        output.xput("act", act_checkaccount);
        output.xput("device_id", DeviceUtils.getDeviceId(MyApplication.getInstance().getContext()));
        // login_name is added, trimmed, only when an account is saved; the device id is always
        // included.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getFromSharedPreferences("smbb", "login_account"))) {
            output.xput("login_name",MyApplication.getInstance().getFromSharedPreferences("smbb", "login_account").trim());
        }
        Log.i("LoginActivity", "----------checkAccountState------------"+output.toString()+"-------------------");
        APIConnection.send(output);

    }

    public void getCode(String phone) {
        JSONObject output = new JSONObject();
        output.xput("obj", "user");
        output.xput("act", "getcode");
        output.xput("login_name", phone);
        APIConnection.send(output);

    }

    /**
     * type selects the credential set. "phone" sends the phone and code; "qq", "wechat" and "sina"
     * send ctype third with the open id, nickname, provider name and token; any other type falls
     * back to device login. The request goes through loginx, and its reply is the person/login
     * message handled above.
     */
    public void doLogin(String type,String phone,String code,String accountId,String name,String accessToken) {
        JSONObject output = new JSONObject();
        if(type.equals("phone")){
            output.xput("ctype", "phone");
            output.xput("phone", phone);
            output.xput("code", code);
        }else if(type.equals("qq")){
            output.xput("ctype", "third");
            output.xput("openid", accountId);
            output.xput("nickname", name);
            output.xput("type", "qq");
            output.xput("acctoken", accessToken);
        }else if(type.equals("wechat")){
            output.xput("ctype", "third");
            output.xput("openid", accountId);
            output.xput("nickname", name);
            output.xput("type", "wechat");
            output.xput("acctoken", accessToken);
        }else if(type.equals("sina")){
            output.xput("ctype", "third");
            output.xput("openid", accountId);
            output.xput("nickname", name);
            output.xput("type", "sina");
            output.xput("acctoken", accessToken);
        }else{
            output.xput("ctype", "device");
        }

        output.xput("device_id",DeviceUtils.getDeviceId(MyApplication.getInstance().getContext()));
        APIConnection.loginx(output);
    }

    /**
     * qq登录
     */
    public void qqLogin(Activity activity) {
        // Starts a new QQ login when the stored QQ session is invalid or the account is not yet
        // bound. With a valid session and a bound account, nothing happens and no callback fires.
        if (!MyApplication.getInstance().mTencent.isSessionValid() || !isBindPhone) {
            MyApplication.getInstance().mTencent.login(activity, "", new loginListener());
        }

    }

    /**
     * Final step of QQ login: parses the profile into QQUserInfo and logs in with its nickname
     * plus the open id and token saved by loginListener. Errors and cancels are only logged.
     */
    class userInfoListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            qqUserInfo = GsonUtils.fromJson(o.toString(), QQUserInfo.class);
            doLogin("qq",null,null,openId,qqUserInfo.getNickname(),accToken);

        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.d("121", uiError.errorDetail.toString());
        }

        @Override
        public void onCancel() {
            LogUtils.d("121", "cancle");
        }
    }


    class loginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A null response ends the chain without dismissing the loading state.
            if (null == response) {

                return;
            }
            // Stores the token and open id for userInfoListener and gives them to the shared
            // Tencent instance, which the profile request below reads through getQQToken. A parse
            // failure is printed, but the profile request still runs with whatever token the
            // instance already holds.
            try {
                org.json.JSONObject jsonResponse = (org.json.JSONObject) response;
                String openid = jsonResponse.getString("openid");
                String accessToken = jsonResponse.getString("access_token");
                String expires = jsonResponse.getString("expires_in");
                accToken = accessToken;
                openId = openid;
                MyApplication.getInstance().mTencent.setOpenId(openid);
                MyApplication.getInstance().mTencent.setAccessToken(accessToken, expires);
            } catch (Exception e) {
                e.printStackTrace();
            }

            userInfo = new UserInfo(MyApplication.getInstance(), MyApplication.getInstance().mTencent.getQQToken());

            userInfo.getUserInfo(new userInfoListener());
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show(MyApplication.getInstance(), "登录失败");

        }

        @Override
        public void onCancel() {
            ToastUtils.show(MyApplication.getInstance(), "登录取消");
            // Only a cancel dismisses the loading state; onError shows a toast alone.
            loginView.dismissLoading();
        }
    }

    /**
     * 新浪登陆
     */
    public void sinaLogin(Activity activity) {
        // The SsoHandler is built once with the first activity passed in and reused for later
        // attempts.
        if (mSsoHandler == null) {
            mSsoHandler = new SsoHandler(activity);
        }
        if (mSsoHandler != null) {
            mSsoHandler.authorize(new SelfWbAuthListener());
        }
    }

    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
            // Only a non-null token that is still valid goes on to login, with the Weibo uid used
            // as the open id. The cancel and failure callbacks do nothing.
            if (oauth2AccessToken != null && oauth2AccessToken.isSessionValid()) {
                accToken = oauth2AccessToken.getToken();
                openId = oauth2AccessToken.getUid();
                doLogin("sina",null,null,openId,"哈哈123",accToken);

            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
        }
    }


}

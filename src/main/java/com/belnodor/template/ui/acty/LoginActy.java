/*
 * Sign-in screen offering two routes: a phone number with a verification code, accepted only while
 * the agreement image is selected, or three third-party buttons. LoginPresenter does the work and
 * reports back through the LoginView callbacks. When a sign-in needs a phone, goToBind opens
 * BindPhoneActivity for a result, and onActivityResult forwards that result to the presenter. When
 * the "smbb" preferences hold a login_account, the field is prefilled. Each resume then asks the
 * presenter to check the account, and a "true" answer starts a device login.
 */
package com.belnodor.template.ui.acty;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.R;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.presenter.LoginPresenter;
import com.belnodor.template.ui.acty.view.LoginView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class LoginActy extends MvpActivity<LoginView, LoginPresenter> implements LoginView {

    /**
     * Set in createPrenter and used by every handler here, so createPrenter must run before
     * initializeViewsAndData.
     */
    private LoginPresenter loginPresenter;

    private EditText accountEt;
    private EditText codeEt;
    private TextView loginBtn;
    private LinearLayout wechatBtn;
    private LinearLayout qqBtn;
    private LinearLayout sinaBtn;
    private TextView getCodeBtn;
    private ImageView checkIv;
    private TextView protocolBeforeTv;
    private TextView protocolAfterTv;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_login;
    }

    @Override
    public LoginPresenter createPrenter() {
        loginPresenter = new LoginPresenter();
        return loginPresenter;
    }

    /**
     * The three request codes are distinct, so results from the settings screen and from the bind
     * screen can be told apart after onActivityResult.
     */
    public static final int CODE_PERSSION_ALL = 1000; // 一次性请求所有权限
    public static final int REQUEST_ALL_PERSSION_BACK = 10001; // 从系统设置界面返回，重新校验所有权限

    public static final int REQUEST_BIND_PHONE = 10002; // 跳转到绑定手机号界面返回


    /**
     * Handles failures as BindPhoneActivity does: a toast for CODE_PERSSION_ALL, plus a settings
     * dialog if any permission was denied permanently.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            // 权限申请失败回调。
            if (requestCode == CODE_PERSSION_ALL) {
                Toast.makeText(LoginActy.this, "请求权限失败", Toast.LENGTH_SHORT).show();
            }
            // 是否有不再提示并拒绝的权限。
            if (AndPermission.hasAlwaysDeniedPermission(LoginActy.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(LoginActy.this, REQUEST_ALL_PERSSION_BACK)
                        .setTitle("权限申请失败")
                        .setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！")
                        .setPositiveButton("好，去设置").show();
            }
        }
    };

    @Override
    protected void initializeViewsAndData() {
        setStatusBarColor(R.color.transparent);
        setsetStatusBarDarkMode();

        loginBtn = (TextView)findViewById(R.id.login_btn);
        wechatBtn = (LinearLayout) findViewById(R.id.wechat_btn);
        qqBtn = (LinearLayout) findViewById(R.id.qq_btn);
        sinaBtn = (LinearLayout) findViewById(R.id.sina_btn);
        getCodeBtn = (TextView) findViewById(R.id.get_code_btn);
        accountEt = (EditText) findViewById(R.id.et_account);
        codeEt = (EditText) findViewById(R.id.et_code);
        checkIv = (ImageView) findViewById(R.id.check_iv);

        protocolBeforeTv = (TextView)findViewById(R.id.protocol_before_text);
        protocolAfterTv = (TextView)findViewById(R.id.protocol_after_text);

        // All eight views send their clicks to dealClickAction, which tells them apart by id.
        setSomeOnClickListeners(getCodeBtn, loginBtn, wechatBtn, qqBtn, sinaBtn, checkIv, protocolBeforeTv, protocolAfterTv);

        // login_account is written by BindPhoneActivity.bindSuccess; when present it prefills the
        // account field.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getFromSharedPreferences("smbb", "login_account"))) {
            accountEt.setText(MyApplication.getInstance().getFromSharedPreferences("smbb", "login_account"));
        }

        // The presenter answers through canGetCode or cannotGetCode; the permission request
        // follows.
        loginPresenter.checkRegisterCode();
        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after creation and each return from another
        // screen. A saved account therefore triggers an account check each time, and the answer
        // arrives in checkAccountSuccess.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getFromSharedPreferences("smbb", "login_account"))) {
            loginPresenter.checkAccountState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the presenter, including the bind screen's RESULT_OK under
        // REQUEST_BIND_PHONE.
        loginPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The selected state of checkIv acts as the agreement checkbox; without it no
                // login request is sent. Account and code are only trimmed, not checked, before
                // reaching the presenter.
                if (checkIv.isSelected()) {
                    loginPresenter.doLogin("phone", accountEt.getText().toString().trim(), codeEt.getText().toString().trim(), null, null, null);
                } else {
                    ToastUtils.show(this, "您需要先同意《示例应用用户协议》");
                }
                break;
            case R.id.wechat_btn:
                // Builds a WeChat authorization request with the user-info scope and sends it
                // through the application's api object; this class does not handle the reply.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_微信登录";
                MyApplication.getInstance().api.sendReq(req);
                break;
            case R.id.qq_btn:
                loginPresenter.qqLogin(this);
                break;
            case R.id.sina_btn:
                loginPresenter.sinaLogin(this);
                break;
            case R.id.get_code_btn:
                // The account goes to the presenter trimmed but unchecked, whereas
                // BindPhoneActivity refuses an empty phone before asking for a code.
                loginPresenter.getCode(accountEt.getText().toString().trim());
                break;
            case R.id.check_iv:
                // Toggles the agreement state. Tapping the text before the agreement link does the
                // same, while the text after it opens ProtocolActy.
                if (checkIv.isSelected()) {
                    checkIv.setSelected(false);
                } else {
                    checkIv.setSelected(true);
                }
                break;
            case R.id.protocol_before_text:
                if (checkIv.isSelected()) {
                    checkIv.setSelected(false);
                } else {
                    checkIv.setSelected(true);
                }
                break;
            case R.id.protocol_after_text:
                startActivity(ProtocolActy.class);
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFailed() {
        ToastUtils.show(this, "获取验证码失败");
    }

    @Override
    public void loginSuccess() {
        // Finished, as in bindSuccess, so that leaving home does not resume it into a new login.
        startActivity(HomeActy.class);
        finish();
    }

    @Override
    public void goToBind(String id) {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("id", id);
        // Started for a result so that BindPhoneActivity's RESULT_OK returns through
        // onActivityResult; the bind screen reads the id from the "id" extra.
        startActivityForResult(intent, REQUEST_BIND_PHONE);
    }

    @Override
    public void bindSuccess() {
        // Closes this screen once the presenter reports a completed bind.
        finish();
    }

    @Override
    public void loginFailed() {

    }

    @Override
    public void canGetCode() {
        getCodeBtn.setClickable(true);
    }

    @Override
    public void cannotGetCode(int count) {
        // Disables the get-code button and lets the presenter show the countdown for count;
        // canGetCode re-enables it.
        getCodeBtn.setClickable(false);
        loginPresenter.showVerifySuccess(getCodeBtn, count);
    }

    @Override
    public void checkAccountSuccess(String result) {
        Log.i("LoginActivity", "----------------------checkAccountSuccess-------------------");
        // Only the exact string "true" starts the device login, with an empty account. Any other
        // answer leaves the screen waiting for manual input.
        if (result.equals("true")) {
            loginPresenter.doLogin("device", "", null, null, null, null);
        }
    }

    @Override
    public void checkAccountFailed() {

    }

    /**
     * 动态权限申请
     */
    public void checkPermission() {

        // 判断版本是否需要动态检测权限。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 请求所有权限，使用AndPermission默认的提示语。
            AndPermission.with(this)
                    .requestCode(CODE_PERSSION_ALL).permission(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            ).rationale(new RationaleListener() {
                @Override
                public void showRequestPermissionRationale(int i, Rationale rationale) {
                    // Uses AndPermission's default rationale dialog, from which the user resumes
                    // or cancels the request.
                    AndPermission.rationaleDialog(LoginActy.this, rationale).show();
                }
            }).callback(this.listener).start();
        }
    }
}

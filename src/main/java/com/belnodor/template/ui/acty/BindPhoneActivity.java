/*
 * Lets a user who arrives with an account id attach a phone number to it. The phone field feeds a
 * verification-code request, and the phone, code and optional referrer phone go to
 * BindPhonePresenter to confirm the bind. The presenter answers through the BindPhoneView
 * callbacks below. Those callbacks toggle the get-code button, close the progress dialog and, on
 * success, save the returned user fields, open HomeActy and finish with RESULT_OK. On API 23 and
 * above, setup also asks for phone-state, storage and location permissions through AndPermission.
 */
package com.belnodor.template.ui.acty;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.template.R;
import com.belnodor.template.jalnelia.i052.ToastUtil;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.presenter.BindPhonePresenter;
import com.belnodor.template.ui.acty.view.BindPhoneView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class BindPhoneActivity extends MvpActivity<BindPhoneView, BindPhonePresenter> implements BindPhoneView {

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private TextView mTvGetCode;
    private EditText mEtPhoneNum, mEtVerifyCode, mEtReferrerPhone;
    /**
     * id comes from the launching intent's "id" extra and is null when that extra is absent.
     * phoneNum is overwritten from the trimmed phone field on each get-code or confirm click.
     */
    private String id, phoneNum;

    private BindPhonePresenter bindPhonePresenter;

    /**
     * Request code given to AndPermission; onFailed shows its failure toast only for this code.
     */
    private static final int CODE_PERSSION_ALL = 100; // 一次性请求所有权限
    /**
     * Passed to the system-settings dialog that is shown after a permanent denial.
     */
    private static final int REQUEST_ALL_PERSSION_BACK = 101; // 从系统设置界面返回，重新校验所有权限

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            // 权限申请失败回调。
            if (requestCode == CODE_PERSSION_ALL) {
                Toast.makeText(BindPhoneActivity.this, "请求权限失败", Toast.LENGTH_SHORT).show();
            }
            // 是否有不再提示并拒绝的权限。
            if (AndPermission.hasAlwaysDeniedPermission(BindPhoneActivity.this, deniedPermissions)) {
                // Shown only when some denied permission can no longer be asked for in the app, so
                // the user is sent to system settings instead.
                AndPermission.defaultSettingDialog(BindPhoneActivity.this, REQUEST_ALL_PERSSION_BACK)
                        .setTitle("权限申请失败")
                        .setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！")
                        .setPositiveButton("好，去设置").show();
            }
        }
    };

    /**
     * Stores the presenter in a field before returning it. initializeViewsAndData and the click
     * handlers call that field directly, so this must have run first.
     */
    @Override
    public BindPhonePresenter createPrenter() {
        bindPhonePresenter = new BindPhonePresenter();
        return bindPhonePresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initializeViewsAndData() {
        id = getIntent().getStringExtra("id");

        toolbar = findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle("绑定界面");
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, this);
        setStatusBarColor(R.color.white);
        setsetStatusBarDarkMode();

        mEtPhoneNum = findViewById(R.id.et_phone_num);
        mEtVerifyCode = findViewById(R.id.et_verify_code);
        mEtReferrerPhone = findViewById(R.id.et_referrer_phone);
        mTvGetCode = findViewById(R.id.tv_get_code);
        // This button and the confirm button both use the activity as their listener. Their clicks
        // therefore arrive in dealClickAction, where they are told apart by view id.
        mTvGetCode.setOnClickListener(this);
        Button btnConfirmBind = findViewById(R.id.btn_confirm_bind);
        btnConfirmBind.setOnClickListener(this);

        // The presenter's answer comes back as canGetCode or canNotGetCode; the permission request
        // starts after it is issued.
        bindPhonePresenter.checkRegisterCode();
        checkPermission();
    }

    @Override
    protected void dealClickAction(View v) {

        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;

            case R.id.tv_get_code:
                // Only emptiness is checked. For example, " 138 " is trimmed to "138" and passed
                // on, while "   " becomes empty and stops here with a toast.
                phoneNum = mEtPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showShortToast(v.getContext(), "请输入手机号");
                    return;
                }
                bindPhonePresenter.getCode(phoneNum);
                break;
            case R.id.btn_confirm_bind:
                phoneNum = mEtPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showShortToast(v.getContext(), "请输入手机号");
                    return;
                }
                String verifyCode = mEtVerifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.showShortToast(v.getContext(), "请输入验证码");
                    return;
                }
                // The referrer phone is not checked and is an empty string when left blank.
                String referrerPhone = mEtReferrerPhone.getText().toString().trim();
                // The keyboard is hidden and a progress dialog opened before the request;
                // bindSuccess and bindFailed both close that dialog.
                hiddenInput(v);
                showInteractingProgressDialog("正在绑定...");
                bindPhonePresenter.confirmBind(id, phoneNum, verifyCode, referrerPhone);
                break;
        }


    }

    /**
     * Uses the clicked view's window token so this window's keyboard is closed; a null manager
     * skips the call.
     */
    public void hiddenInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    @Override
    public void bindSuccess(JSONObject result) {
        dismissInteractingProgressDialog();
        // Saves three fields of the result into the "smbb" preferences as login_account, nickname
        // and user_id. LoginActy reads login_account from the same file to prefill its account
        // field.
        MyApplication.getInstance().saveSharedPreferences("smbb", "login_account", result.o("user_info").s("phone"));
        MyApplication.getInstance().saveSharedPreferences("smbb", "nickname", result.o("user_info").s("display_name"));
        MyApplication.getInstance().saveSharedPreferences("smbb", "user_id", result.o("user_info").s("_id"));
        ToastUtil.showShortToast(this, "绑定成功");
        // RESULT_OK is set before finish so the starting activity receives it, for example
        // LoginActy after goToBind.
        startActivity(HomeActy.class);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void bindFailed() {
        dismissInteractingProgressDialog();
        ToastUtil.showShortToast(this, "绑定失败");
    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFailed() {
        ToastUtil.showShortToast(this, "获取验证码失败");
    }

    @Override
    public void canGetCode() {
        mTvGetCode.setClickable(true);
    }

    @Override
    public void canNotGetCode(int count) {
        // Disables the button and hands the countdown display for count to the presenter;
        // canGetCode makes it clickable again.
        mTvGetCode.setClickable(false);
        bindPhonePresenter.showVerifySuccess(mTvGetCode, count);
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
                    AndPermission.rationaleDialog(BindPhoneActivity.this, rationale).show();
                }
            }).callback(this.listener).start();
        }
    }

}

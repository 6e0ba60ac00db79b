/*
 * Shows the user's invite details. When the presenter reports success, the JSON result is parsed
 * into InviteCodeInfo. Its recommend text fills the phone-number view, and its link is drawn as a
 * QR code.
 */
package com.belnodor.template.ui.acty;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.dev.lib_uiframework.utils.DeviceUtils;
import com.belnodor.dev.lib_uiframework.utils.GsonUtils;
import com.belnodor.template.R;
import com.belnodor.template.bean.InviteCodeInfo;
import com.belnodor.template.ui.acty.presenter.InviteCodePresenter;
import com.belnodor.template.ui.acty.view.MessageView;
import com.belnodor.template.utils.ZXingUtils;

public class InviteCodeActivity extends MvpActivity<MessageView, InviteCodePresenter> implements MessageView {

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;

    private TextView mPhoneNum;
    private ImageView mIvInviteCode;

    @Override
    protected void initializeViewsAndData() {
        toolbar = findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.my_invite_code);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, this);
        setStatusBarColor(R.color.white);
        setsetStatusBarDarkMode();

        mPhoneNum = findViewById(R.id.tv_phone_num);
        mIvInviteCode = findViewById(R.id.iv_invite_code);
    }

    /**
     * Any click routed here closes the screen; the toolbar back button is the only view given this
     * activity as its listener.
     */
    @Override
    protected void dealClickAction(View view) {
        finish();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_invite_code;
    }

    @Override
    public InviteCodePresenter createPrenter() {
        return new InviteCodePresenter();
    }

    @Override
    public void requestSuccess(JSONObject jsonObject) {
        try {
            // The result is turned back into a string and parsed with Gson. A parse error, or a
            // null info bean reaching the getters, is caught below and leaves both views
            // unchanged.
            InviteCodeInfo inviteCodeInfo = GsonUtils.fromJson(jsonObject.toString(), InviteCodeInfo.class);
            InviteCodeInfo.InfoBean info = inviteCodeInfo.getInfo();
            mPhoneNum.setText(info.getRecommend());
            // The QR bitmap is a square whose side is 200dp converted to pixels for this screen,
            // so it keeps the same physical size across densities.
            mIvInviteCode.setImageBitmap(ZXingUtils.createQRImage(info.getLink(), DeviceUtils.dp2px(this, 200), DeviceUtils.dp2px(this, 200)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestFailed() {

    }
}

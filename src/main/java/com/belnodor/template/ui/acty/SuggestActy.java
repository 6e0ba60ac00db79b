/*
 * Collects the feedback and contact text and, on commit, passes them with the stored user id to
 * the presenter. The outcome comes back through suggestSuccess or suggestFailed. suggestSuccess
 * shows a toast and closes the screen, while suggestFailed shows a toast and leaves the typed text
 * in place for another try.
 */
package com.belnodor.template.ui.acty;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.R;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.presenter.SuggestPresenter;
import com.belnodor.template.ui.acty.view.SuggestView;
import com.jalnelia.sdk.JSONObject;

/**
 * Feedback screen: the text and contact typed here go to the server through SuggestPresenter.
 */
public class SuggestActy extends MvpActivity<SuggestView, SuggestPresenter> implements SuggestView {

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private SuggestPresenter suggestPresenter;
    private EditText contentEt;
    private EditText contactEt;

    @Override
    public SuggestPresenter createPrenter() {
        // Kept in a field so the commit click can call postSuggest directly.
        suggestPresenter = new SuggestPresenter();
        return suggestPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initializeViewsAndData() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.give_advice);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, this);
        setStatusBarColor(R.color.white);
        setsetStatusBarDarkMode();

        contentEt = (EditText) findViewById(R.id.suggest_content_et);
        contactEt = (EditText) findViewById(R.id.suggest_contact_et);
        // Registering the commit button here is what routes its click to dealClickAction. The back
        // arrow gets there through initToolbarLeftIb.
        setSomeOnClickListeners(findViewById(R.id.suggest_commit_btn));
    }

    @Override
    protected void dealClickAction(View view) {
        // The back arrow closes the screen, the commit button sends the feedback.
        switch (view.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.suggest_commit_btn:
                // No file is attached; user_id is the one the app keeps in its preferences.
                suggestPresenter.postSuggest("", MyApplication.getInstance().getFromSharedPreferences("smbb", "user_id"),
                        contactEt.getText().toString(), contentEt.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void suggestSuccess(JSONObject obj) {
        ToastUtils.show(this, "提交成功");
        finish();
    }

    @Override
    public void suggestFailed() {
        ToastUtils.show(this, "提交失败");
    }
}

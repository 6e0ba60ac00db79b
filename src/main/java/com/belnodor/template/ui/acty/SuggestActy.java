package com.belnodor.template.ui.acty;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.belnodor.dev.lib_uiframework.base.activity.BaseToolbarActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.template.R;

/**
 * Feedback screen. It only sets up the toolbar and the back button.
 */
public class SuggestActy extends BaseToolbarActivity {

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;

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
    }

    @Override
    protected void dealClickAction(View view) {
        // The back arrow closes the screen. Every other click is ignored.
        switch (view.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            default:
                break;
        }
    }
}

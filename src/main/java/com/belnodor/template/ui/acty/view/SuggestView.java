/*
 * Reports a suggestion submission: suggestSuccess gets the reply JSONObject, suggestFailed gets
 * nothing.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * 意见建议界面
 */

public interface SuggestView extends MvpView {

    void suggestSuccess(JSONObject obj);

    void suggestFailed();
}

/*
 * Success and failure callbacks for one list request; only success receives the reply JSONObject.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * AI列表
 */

public interface AiListView extends MvpView {

    void  requestSuccess(JSONObject obj);

    void  requestFailed();
}

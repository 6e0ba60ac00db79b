/*
 * Callbacks after a request: success with the reply JSONObject, failure with no data.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * AI数据详情页面
 */

public interface AiView extends MvpView {

    void requestSuccess(JSONObject obj);

    void requestFailed();
}

/*
 * The success callback carries the reply JSONObject; the failure callback carries no data.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * 体头像分析
 */

public interface TtxView extends MvpView {

    void requestSuccess(JSONObject obj);

    void requestFailed();

}

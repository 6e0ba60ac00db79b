/*
 * Called after a location request: seeSuccess with the reply JSONObject, seeFailed with nothing.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * ai看他位置
 */

public interface SeeLocationView extends MvpView {

    void  seeSuccess(JSONObject obj);

    void  seeFailed();
}

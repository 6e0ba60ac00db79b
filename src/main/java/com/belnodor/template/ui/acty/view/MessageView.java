/*
 * Reports a request's outcome to a screen: the reply JSONObject on success, nothing on failure.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

public interface MessageView extends MvpView {

    void requestSuccess(JSONObject info);

    void requestFailed();

}

/*
 * Callbacks the presenter uses to report the server's reply to the view.
 */
package com.belnodor.template.five.ttx;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

public interface AddTtxView extends MvpView {
    public void requestSuccess(JSONObject jo);

    public void requestFailed();
}

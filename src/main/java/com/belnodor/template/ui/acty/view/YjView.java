/*
 * Implemented by the screen that YjPresenter drives: one success and one failed callback for each
 * of its four requests. Each success callback receives the reply JSONObject.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * 例假记录
 */

public interface YjView extends MvpView {

    void  requestSETYJSuccess(JSONObject obj);

    void  requestSETYJFailed();

    void  requestCXYJSuccess(JSONObject obj);

    void  requestCXYJFailed();

    void  requestDARASETSuccess(JSONObject obj);

    void  requestDARASETFailed();

    void  requestDATAGETSuccess(JSONObject obj);

    void  requestDATAGETFailed();




}

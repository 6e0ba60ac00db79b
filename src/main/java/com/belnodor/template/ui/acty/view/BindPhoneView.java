/*
 * Callbacks a phone-binding screen implements for the bind result, the verification-code request
 * and its resend state.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

public interface BindPhoneView extends MvpView {

    void bindSuccess(JSONObject result);

    void bindFailed();

    void getCodeSuccess();

    void getCodeFailed();

    void canGetCode();

    void canNotGetCode(int count);
}

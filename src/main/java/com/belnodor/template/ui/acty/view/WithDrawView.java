/*
 * Callbacks for the bank-card list and for a withdrawal; unlike a list failure, a withdrawal
 * failure also receives the reply JSONObject.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * 提现
 */

public interface WithDrawView extends MvpView {

    void getBankCardListSuccess(JSONObject obj);

    void getBankCardListFailed();

    void withdrawSuccess(JSONObject obj);

    void withdrawFailed(JSONObject obj);
}

/*
 * Callbacks for two separate requests, user info and bank-card list; only the success methods
 * receive the reply JSONObject.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * 我的钱包
 */

public interface MyWalletView extends MvpView {

    public void getUserInfoSuccess(JSONObject obj);

    public void getUserInfoFailed();

    public void getBankCardListSuccess(JSONObject obj);

    public void getBankCardListFailed();
}

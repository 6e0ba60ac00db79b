/*
 * Callbacks a presenter uses to report verification-code and bank-card adding results; a failed
 * card add also receives the reply.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

public interface AddBankCardView extends MvpView {

    void getCodeSuccess();

    void getCodeFailed();

    void canGetCode();

    void cannotGetCode(int count);

    void addBanCardSuccess(JSONObject obj);

    void addBanCardFailed(JSONObject obj);
}

/*
 * Outcome callbacks for adding a linked account; the String overload carries a message for input
 * rejected before sending.
 */
package com.belnodor.template.ui.acty.view;

import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

public interface RelaterAddView extends MvpView {

    void requestAddSuccess();

    void requestAddFail();

    void requestAddFail(String message);

}

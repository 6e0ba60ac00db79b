/*
 * Receives the linked-account list parsed from a connlist reply, or the raw reply when
 * RelatedListPresenter gets any non-success status.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;
import com.belnodor.template.bean.RelatedItem;

import java.util.List;

public interface RelatedListView extends MvpView {

    void requestDataSuccess(List<RelatedItem> info);

    void requestDatadFail(JSONObject info);

}

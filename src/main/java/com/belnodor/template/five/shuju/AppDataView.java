/*
 * Callbacks from AppDataPresenter: one for a matched successful reply, one for a matched failed
 * reply.
 */
package com.belnodor.template.five.shuju;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * 数据管理
 */
public interface AppDataView extends MvpView {
    void requestSuccess(JSONObject jsonObject);

    void requestFailed();
}

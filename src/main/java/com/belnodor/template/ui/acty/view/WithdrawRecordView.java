/*
 * Success delivers records already parsed into WithDrawRecord beans, while failure passes the raw
 * reply JSONObject instead.
 */
package com.belnodor.template.ui.acty.view;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;
import com.belnodor.template.bean.WithDrawRecord;

import java.util.List;

/**
 * 提现记录
 */

public interface WithdrawRecordView extends MvpView {

    void requestDataFailed(JSONObject obj);

    void requestDataSuccess(List<WithDrawRecord> list);
}

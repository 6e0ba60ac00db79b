/*
 * Receives step records: refreshData gets the first page after getStep, loadMoreData each later
 * page from onLoadMoreRequested.
 */
package com.belnodor.template.ui.acty.view;

import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;
import com.belnodor.template.bean.StepInfo;

import java.util.List;

public interface StepView extends MvpView {

    void refreshData(List<StepInfo> data);

    void loadMoreData(List<StepInfo> data);

}

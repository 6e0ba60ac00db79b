/*
 * MVP view contract that adds no calls to MvpView.
 */
package com.belnodor.template.ui.fragment.view;

import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

public interface UrgencyTeachView extends MvpView {
}

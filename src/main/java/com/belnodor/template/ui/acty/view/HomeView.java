/*
 * Declares the single callback a home screen offers: showPayDia.
 */
package com.belnodor.template.ui.acty.view;

import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * MvpView是用来描述Activity中方法的接口
 */
public interface HomeView extends MvpView {

    void showPayDia();
}

/*
 * Presenter lifecycle as MvpFragment drives it: attachView, initialize, resume or pause on
 * visibility, then detachView before destroy.
 */
package com.belnodor.dev.lib_uiframework.base.mvp.presenter;

import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

public interface MvpPresenter<V extends MvpView> {

    V getView();

    void initialize();

    void pause();

    void resume();

    void attachView(V view);

    void detachView();

    void destroy();

}

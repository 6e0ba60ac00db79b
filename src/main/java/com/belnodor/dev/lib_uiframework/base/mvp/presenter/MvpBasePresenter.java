package com.belnodor.dev.lib_uiframework.base.mvp.presenter;

import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * Holds the attached view; the lifecycle calls do nothing here, subclasses add to them.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {
    private V view;

    /**
     * Null before attachView and after detachView.
     */
    @Override
    public V getView() {
        return view;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
    }
}

package com.belnodor.dev.lib_uiframework.base.mvp;

import android.content.Context;
import android.os.Bundle;

import com.belnodor.dev.lib_uiframework.base.activity.BaseToolbarActivity;
import com.belnodor.dev.lib_uiframework.base.mvp.presenter.MvpPresenter;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * V must be this activity's own view type, because it is cast and attached as V.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseToolbarActivity implements MvpView {
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is ready before super.onCreate runs the screen's initializeViewsAndData.
        presenter = createPrenter();
        presenter.attachView((V) this);
        presenter.initialize();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach first, so destroy runs with no view attached.
        presenter.detachView();
        presenter.destroy();
    }

    @Override
    public Context context() {
        return this;
    }

    public abstract P createPrenter();
}

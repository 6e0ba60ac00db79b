package com.belnodor.dev.lib_uiframework.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belnodor.dev.lib_uiframework.base.fragment.BaseToolbarFragment;
import com.belnodor.dev.lib_uiframework.base.mvp.presenter.MvpPresenter;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * V must be this fragment's own view type, because it is cast and attached as V.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseToolbarFragment implements MvpView {
    private P presenter;

    public P getPresenter() {
        // Throws for any call before onViewCreated has set the presenter.
        if (presenter == null) {
            throw new IllegalArgumentException("Presenter must be initialized");
        }
        return presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A new presenter for each view creation, ready before super.onViewCreated runs; the one
        // of the view before it is destroyed, so that its handlers do not pile up.
        if (presenter != null) {
            presenter.detachView();
            presenter.destroy();
        }
        presenter = createPresenter();
        getPresenter().attachView((V) this);
        getPresenter().initialize();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(visibleToUser, invokeInResumeOrPause);
        if (visibleToUser) {
            getPresenter().resume();
        } else {
            getPresenter().pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detach first, so destroy runs with no view attached. A fragment destroyed before its
        // view was created has no presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter.destroy();
        }
    }

    @Override
    public Context context() {
        return getActivity();
    }

    public abstract P createPresenter();
}

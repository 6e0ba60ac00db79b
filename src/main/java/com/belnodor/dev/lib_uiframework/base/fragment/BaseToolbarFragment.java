package com.belnodor.dev.lib_uiframework.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates provideLayoutResourceID, binds its views and runs initialize once the view exists.
 * fetchData runs when the fragment is first seen by the user, and on every later showing when
 * forceFetchData is true. Every click given to setSomeOnClickListeners goes to dealClickAction.
 */
public abstract class BaseToolbarFragment extends Fragment implements View.OnClickListener {

    private boolean dataFetched;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(provideLayoutResourceID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        dataFetched = false;
        initialize();
    }

    /**
     * A pager sets the hint when the page changes; while resumed that is a change the user sees.
     * onVisibleToUserChanged is only reported while a view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null && isResumed()) {
            onVisibleToUserChanged(isVisibleToUser, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null && getUserVisibleHint()) {
            onVisibleToUserChanged(true, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getView() != null && getUserVisibleHint()) {
            onVisibleToUserChanged(false, true);
        }
    }

    /**
     * @param invokeInResumeOrPause true when reported from onResume/onPause, false when from
     *                              setUserVisibleHint
     */
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResumeOrPause) {
        if (visibleToUser && (!dataFetched || forceFetchData())) {
            dataFetched = true;
            fetchData();
        }
    }

    @Override
    public void onClick(View v) {
        dealClickAction(v);
    }

    protected void setSomeOnClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    protected abstract int provideLayoutResourceID();

    /**
     * Runs in onViewCreated; getView() is set by then.
     */
    protected abstract void initialize();

    protected abstract void fetchData();

    /**
     * True: fetchData runs every time the fragment is shown, not only the first time.
     */
    protected abstract boolean forceFetchData();

    protected abstract void dealClickAction(View view);
}

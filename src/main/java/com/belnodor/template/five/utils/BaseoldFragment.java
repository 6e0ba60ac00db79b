/*
 * Base fragment that builds its view from a subclass-supplied layout id, then calls initView with
 * that view and initData, in that order, before returning the view to the fragment manager.
 */
package com.belnodor.template.five.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that inflates getLayoutId(), then calls initView and initData.
 */
public abstract class BaseoldFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView runs before initData, so data loading can rely on views that initView has
        // already set up.
        initView(view);
        initData();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();
}

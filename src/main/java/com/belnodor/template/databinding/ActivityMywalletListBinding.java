/*
 * Binding for the activity_mywallet_list layout. It exposes that layout's refresh header,
 * load-more footer, RecyclerView and SwipeToLoadLayout as final fields. Every static inflate and
 * bind overload ends in ViewDataBinding with this layout id. The shorter overloads supply
 * DataBindingUtil's default component.
 */
package com.belnodor.template.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnodor.template.R;

public abstract class ActivityMywalletListBinding extends ViewDataBinding {

    @NonNull
    public final View swipeLoadMoreFooter;

    @NonNull
    public final View swipeRefreshHeader;

    @NonNull
    public final RecyclerView swipeTarget;

    @NonNull
    public final SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Subclasses pass in the views they have already located. The fields are set once here and
     * never change afterwards.
     */
    protected ActivityMywalletListBinding(Object _bindingComponent, View _root, int _localFieldCount, View swipeLoadMoreFooter, View swipeRefreshHeader, RecyclerView swipeTarget, SwipeToLoadLayout swipeToLoadLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeLoadMoreFooter = swipeLoadMoreFooter;
        this.swipeRefreshHeader = swipeRefreshHeader;
        this.swipeTarget = swipeTarget;
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    /**
     * Inflates into root and attaches only when attachToRoot is true. Root may be null.
     */
    public static ActivityMywalletListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMywalletListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_mywallet_list and returns its binding cast to
        // this type.
        return ViewDataBinding.<ActivityMywalletListBinding>inflateInternal(inflater, R.layout.activity_mywallet_list, root, attachToRoot, component);
    }

    public static ActivityMywalletListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMywalletListBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the inflated view stays detached until
        // the caller adds it somewhere.
        return ViewDataBinding.<ActivityMywalletListBinding>inflateInternal(inflater, R.layout.activity_mywallet_list, null, false, component);
    }

    public static ActivityMywalletListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMywalletListBinding bind(@NonNull View view,
                                                   @Nullable Object component) {
        // Binds a view that already exists instead of inflating a new one. The cast assumes the
        // view came from activity_mywallet_list.
        return (ActivityMywalletListBinding)bind(component, view, R.layout.activity_mywallet_list);
    }
}

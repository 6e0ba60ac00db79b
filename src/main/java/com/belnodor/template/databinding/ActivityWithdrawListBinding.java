/*
 * Binding for the activity_withdraw_list layout. It holds final references to that layout's
 * refresh header, load-more footer, RecyclerView and SwipeToLoadLayout. All inflate and bind
 * overloads route to ViewDataBinding with R.layout.activity_withdraw_list. Those without a
 * component argument fill in DataBindingUtil's default component.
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

public abstract class ActivityWithdrawListBinding extends ViewDataBinding {

    @NonNull
    public final View swipeLoadMoreFooter;

    @NonNull
    public final View swipeRefreshHeader;

    @NonNull
    public final RecyclerView swipeTarget;

    @NonNull
    public final SwipeToLoadLayout swipeToLoadLayout;

    /**
     * The views arrive already found by the subclass. Each field is assigned exactly once here and
     * is immutable afterwards.
     */
    protected ActivityWithdrawListBinding(Object _bindingComponent, View _root, int _localFieldCount, View swipeLoadMoreFooter, View swipeRefreshHeader, RecyclerView swipeTarget, SwipeToLoadLayout swipeToLoadLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeLoadMoreFooter = swipeLoadMoreFooter;
        this.swipeRefreshHeader = swipeRefreshHeader;
        this.swipeTarget = swipeTarget;
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    /**
     * Root is optional. The new view joins root only when attachToRoot is true.
     */
    public static ActivityWithdrawListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWithdrawListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_withdraw_list and returns the binding typed as this
        // class.
        return ViewDataBinding.<ActivityWithdrawListBinding>inflateInternal(inflater, R.layout.activity_withdraw_list, root, attachToRoot, component);
    }

    public static ActivityWithdrawListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWithdrawListBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        // No parent and attachToRoot false mean the caller receives a detached view and must
        // attach it itself.
        return ViewDataBinding.<ActivityWithdrawListBinding>inflateInternal(inflater, R.layout.activity_withdraw_list, null, false, component);
    }

    public static ActivityWithdrawListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWithdrawListBinding bind(@NonNull View view,
                                                   @Nullable Object component) {
        // Wraps an already inflated view rather than creating one. The cast relies on that view
        // having come from activity_withdraw_list.
        return (ActivityWithdrawListBinding)bind(component, view, R.layout.activity_withdraw_list);
    }
}

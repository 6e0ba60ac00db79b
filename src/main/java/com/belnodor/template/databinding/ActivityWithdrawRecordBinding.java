/*
 * Binding for activity_withdraw_record that declares no view fields of its own, so callers reach
 * the views through the root. The inflate and bind overloads forward to ViewDataBinding with this
 * layout id. The shorter overloads pass DataBindingUtil's default component.
 */
package com.belnodor.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnodor.template.R;

public abstract class ActivityWithdrawRecordBinding extends ViewDataBinding {


    /**
     * Only forwards to ViewDataBinding, since this layout exposes no named views.
     */
    protected ActivityWithdrawRecordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Root may be null. The view is attached to it only when attachToRoot is true.
     */
    public static ActivityWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWithdrawRecordBinding>inflateInternal(inflater, R.layout.activity_withdraw_record, root, attachToRoot, component);
    }

    public static ActivityWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        // The view is inflated with no parent and left unattached for the caller to place.
        return ViewDataBinding.<ActivityWithdrawRecordBinding>inflateInternal(inflater, R.layout.activity_withdraw_record, null, false, component);
    }

    public static ActivityWithdrawRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWithdrawRecordBinding bind(@NonNull View view,
                                                     @Nullable Object component) {
        // Binds an existing view and casts the result, which assumes the view was inflated from
        // activity_withdraw_record.
        return (ActivityWithdrawRecordBinding)bind(component, view, R.layout.activity_withdraw_record);
    }
}

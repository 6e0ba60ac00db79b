/*
 * Binding for the activity_related_list layout (old data binding). It exposes the layout's
 * RecyclerView and SwipeToLoadLayout as final fields. Every static inflate and bind overload ends
 * in DataBindingUtil or ViewDataBinding with this layout id.
 */
package com.belnodor.template.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnodor.template.R;

public abstract class ActivityRelatedListBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the view the subclass passes in.
     */
    @NonNull
    public final RecyclerView swipeTarget;

    @NonNull
    public final SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Called by the generated Impl subclass, which finds the layout's views and passes them in;
     * _localFieldCount is the number of observable fields it tracks.
     */
    protected ActivityRelatedListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView swipeTarget, SwipeToLoadLayout swipeToLoadLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeTarget = swipeTarget;
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    public static ActivityRelatedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which DataBindingUtil returns as null unless one
        // was set with setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRelatedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates this layout and asks DataBinderMapper for the binding by this
        // id; the root's tag must be layout/activity_related_list_0, or the mapper throws
        // IllegalArgumentException.
        return DataBindingUtil.<ActivityRelatedListBinding>inflate(inflater, R.layout.activity_related_list, root, attachToRoot, component);
    }

    public static ActivityRelatedListBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent, so the root's layout params are not resolved against one and the
        // view is not attached.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRelatedListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRelatedListBinding bind(@NonNull View view,
                                                  @Nullable DataBindingComponent component) {
        // Binds a view that is already inflated, going through the mapper with this layout id and
        // the view's tag; a view whose tag does not match this layout is rejected there.
        return (ActivityRelatedListBinding)bind(component, view, R.layout.activity_related_list);
    }
}

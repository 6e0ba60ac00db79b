/*
 * Binding for the activity_relater_add layout (old data binding). It exposes the add button as a
 * final field and holds the presenter variable, whose related field the account input is bound
 * to both ways. Every static inflate and bind overload ends in DataBindingUtil or ViewDataBinding
 * with this layout id.
 */
package com.belnodor.template.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belnodor.template.R;
import com.belnodor.template.ui.acty.presenter.RelaterAddPresenter;

/**
 * Abstract half of the binding: it owns the view references and the presenter slot, while the Impl
 * subclass supplies the dirty-flag logic and the setPresenter body that schedules a rebind.
 */
public abstract class ActivityRelaterAddBinding extends ViewDataBinding {

    @NonNull
    public final Button relatedAddBtn;

    /**
     * Written only through setPresenter; it stays null until a presenter is set, and getPresenter
     * returns it as is.
     */
    @Bindable
    protected RelaterAddPresenter mPresenter;

    /**
     * _localFieldCount is the number of observable slots the subclass registers; the Impl passes
     * 1, for presenter.related.
     */
    protected ActivityRelaterAddBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button relatedAddBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.relatedAddBtn = relatedAddBtn;
    }

    public abstract void setPresenter(@Nullable RelaterAddPresenter presenter);

    @Nullable
    public RelaterAddPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Uses the default component; with attachToRoot false the root only supplies layout params and
     * the inflated view is not added to it.
     */
    public static ActivityRelaterAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRelaterAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityRelaterAddBinding>inflate(inflater, R.layout.activity_relater_add, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent view and no attachment, using the default component.
     */
    public static ActivityRelaterAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static ActivityRelaterAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRelaterAddBinding bind(@NonNull View view,
                                                 @Nullable DataBindingComponent component) {
        // ViewDataBinding.bind returns the binding for this layout id on view; the cast assumes
        // view came from activity_relater_add.
        return (ActivityRelaterAddBinding)bind(component, view, R.layout.activity_relater_add);
    }
}

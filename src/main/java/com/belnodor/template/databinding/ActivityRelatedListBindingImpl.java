/*
 * The generated implementation of ActivityRelatedListBinding: it finds the root (tag
 * "layout/activity_related_list_0") and the views by id; the layout has no variables.
 */
package com.belnodor.template.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnodor.template.R;

/**
 * Binding for a layout with no variables and no observed fields, so its only work is resolving the
 * list and the refresh layout at construction; each rebind just clears the dirty flag.
 */
public class ActivityRelatedListBindingImpl extends ActivityRelatedListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_to_load_layout, 1);
        sViewsWithIds.put(R.id.swipe_target, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits are set at field initialization, so the binding reads as pending until
     * invalidateAll in the constructor narrows it to the single 0x1 flag.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityRelatedListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a three-slot array: slot 0 is the tagged root, and slots 1 and 2 are
        // the views whose ids sViewsWithIds maps to those indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityRelatedListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, since nothing in this layout is observable.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (SwipeToLoadLayout) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already read the root's lookup tag, so it is cleared here, before
        // setRootTag marks the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; clearing the flag under the lock is what makes
        // hasPendingBindings report false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

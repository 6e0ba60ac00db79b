/*
 * The generated implementation of ActivityRelaterAddBinding: the input (tag "binding_1") shows
 * presenter.related and writes every edit back to it (android:text="@={presenter.related}").
 */
package com.belnodor.template.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belnodor.template.BR;
import com.belnodor.template.R;
import com.belnodor.template.ui.acty.presenter.RelaterAddPresenter;

/**
 * Keeps three dirty bits: 0x1 for a change inside presenter.related, 0x2 for a new presenter, and
 * 0x4, set only by invalidateAll, which alone makes executeBindings attach the text watcher.
 */
public class ActivityRelaterAddBindingImpl extends ActivityRelaterAddBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the button is looked up by id; the EditText in slot 1 is found through its binding
        // tag, and slot 0 is the root.
        sViewsWithIds.put(R.id.related_add_btn, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EditText mboundView1;

    /**
     * Reads mPresenter on each edit, so it follows whichever presenter is current; with no
     * presenter or a null related field the edit is dropped. Typing "abc" sets related to "abc",
     * the field change sets 0x1, and the next executeBindings finds the text already equal and
     * skips setText, which ends the round trip.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.related.get(): the typed text goes back into presenter.related.
            String callbackArg_0 = mboundView1.getText().toString();
            RelaterAddPresenter presenter = mPresenter;
            if (presenter != null && presenter.related != null) {
                presenter.related.set(callbackArg_0);
            }
        }
    };

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityRelaterAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityRelaterAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, id 0, which is used for presenter.related.
        super(bindingComponent, root, 1, (Button) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the 0x4 bit, which makes the next executeBindings both reload the text and
            // attach the watcher.
            mDirtyFlags = 0x4L;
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
        // Any other variable id is not part of this layout and is reported as unhandled with
        // false.
        if (BR.presenter == variableId) {
            setPresenter((RelaterAddPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable RelaterAddPresenter presenter) {
        // The field is written before the flag so the rebind that follows reads the new presenter;
        // notifyPropertyChanged informs listeners of the bindable presenter property.
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // flag 0x1: presenter.related changed
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a change arriving during
            // the bind sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RelaterAddPresenter presenter = mPresenter;
        ObservableField<String> presenterRelated = null;
        String presenterRelatedGet = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if (presenter != null) {
                presenterRelated = presenter.related;
            }
            // Moves the slot-0 listener to the current related field, or drops it when there is
            // none, so the old field of a replaced presenter stops triggering rebinds.
            updateRegistration(0, presenterRelated);
            if (presenterRelated != null) {
                presenterRelatedGet = presenterRelated.get();
            }
            // Set only when it differs, so an edit written back does not reset the cursor.
            if (!TextUtils.equals(presenterRelatedGet, mboundView1.getText())) {
                mboundView1.setText(presenterRelatedGet);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mboundView1androidTextAttrChanged.onChange();
                }
            });
        }
    }
}

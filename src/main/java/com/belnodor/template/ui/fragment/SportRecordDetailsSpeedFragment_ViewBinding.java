/*
 * Binds the tvDistribution TextView of SportRecordDetailsSpeedFragment to a view found in a
 * layout, and clears it when unbind is called.
 */
package com.belnodor.template.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnodor.template.R;

public class SportRecordDetailsSpeedFragment_ViewBinding implements Unbinder {
    private SportRecordDetailsSpeedFragment target;

    public SportRecordDetailsSpeedFragment_ViewBinding(SportRecordDetailsSpeedFragment target, View source) {
        this.target = target;

        // The lookup fails at bind time if the id is missing or is not a TextView; the quoted
        // field name goes into that error.
        target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tvDistribution, "field 'tvDistribution'", TextView.class);
    }

    @Override
    public void unbind() {
        SportRecordDetailsSpeedFragment target = this.target;
        // Clearing target first makes any repeated unbind throw rather than silently run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDistribution = null;
    }
}

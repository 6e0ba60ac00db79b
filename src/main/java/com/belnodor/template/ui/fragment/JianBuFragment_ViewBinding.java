/*
 * Binds the two TextView fields of JianBuFragment to views found in a layout, and clears them
 * again when unbind is called.
 */
package com.belnodor.template.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnodor.template.R;

public class JianBuFragment_ViewBinding implements Unbinder {
    private JianBuFragment target;

    public JianBuFragment_ViewBinding(JianBuFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view is not a TextView; the
        // quoted field name goes into that error.
        target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'tvMileage'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    }

    @Override
    public void unbind() {
        JianBuFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMileage = null;
        target.tvSpeed = null;
    }
}

/*
 * Connects AddTtxActivity's layout views to its fields and sends clicks on four of them to the
 * activity's onViewClicked. The constructor finds each id in the source tree, casts it, and for
 * each clickable view keeps a second reference so unbind can remove its listener. unbind nulls the
 * activity's fields first, then the listeners, and throws if called again.
 */
package com.belnodor.template.five.ttx;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

/**
 * Binds AddTtxActivity's views and routes clicks on imageBack, tvLx, tvSc, btnTj to onViewClicked.
 */
public class AddTtxActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; checked there to reject a second call.
     */
    private AddTtxActivity target;

    private View imageBackView;
    private View tvLxView;
    private View tvScView;
    private View btnTjView;

    public AddTtxActivity_ViewBinding(AddTtxActivity target) {
        // Uses the decor view as the lookup root, covering the whole window's content.
        this(target, target.getWindow().getDecorView());
    }

    public AddTtxActivity_ViewBinding(final AddTtxActivity target, View source) {
        this.target = target;

        View view;
        // tvTitle and edBt get no listener, so they are found and cast in one step and not kept
        // here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
        imageBackView = view;
        // Every clickable view forwards to the same onViewClicked with the clicked view, which
        // must separate the four cases by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.edBt = Utils.findRequiredViewAsType(source, R.id.edBt, "field 'edBt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSc, "field 'tvSc' and method 'onViewClicked'");
        target.tvSc = Utils.castView(view, R.id.tvSc, "field 'tvSc'", TextView.class);
        tvScView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Binding order differs from the field order; only the ids matter, so either order gives
        // the same result.
        view = Utils.findRequiredView(source, R.id.tvLx, "field 'tvLx' and method 'onViewClicked'");
        target.tvLx = Utils.castView(view, R.id.tvLx, "field 'tvLx'", TextView.class);
        tvLxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTj, "field 'btnTj' and method 'onViewClicked'");
        target.btnTj = Utils.castView(view, R.id.btnTj, "field 'btnTj'", Button.class);
        btnTjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AddTtxActivity target = this.target;
        // Guards against double release, which would otherwise null listeners on views the
        // activity may already reuse.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imageBack = null;
        target.edBt = null;
        target.tvSc = null;
        target.tvLx = null;
        target.btnTj = null;

        // Uses the saved views because target's fields have just been cleared.
        imageBackView.setOnClickListener(null);
        imageBackView = null;
        tvLxView.setOnClickListener(null);
        tvLxView = null;
        tvScView.setOnClickListener(null);
        tvScView = null;
        btnTjView.setOnClickListener(null);
        btnTjView = null;
    }
}

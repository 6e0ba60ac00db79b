/*
 * Connects TtxActivity's layout views to its fields and sends clicks on ten of them to the
 * activity's onViewClicked. The constructor resolves each resource id within the source view,
 * casts it to the field's type, and for the clickable ones stores a second reference here. unbind
 * uses those references to remove the listeners after it nulls the activity's sixteen view fields.
 * A binding may be unbound only once; the target field doubles as that flag.
 */
package com.belnodor.template.five.ttx;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

/**
 * Binds TtxActivity's views and routes clicks on imageBack, imageZtbf, tvRight, tvPs, tvXw, tvBjjt, tvSjmz, tvTgs, tvZj, btnSs to onViewClicked.
 */
public class TtxActivity_ViewBinding implements Unbinder {
    /**
     * Set on construction, nulled by unbind; a null value means the bindings are gone.
     */
    private TtxActivity target;

    /**
     * These ten fields mirror the clickable views only, so unbind can detach listeners even after
     * clearing target's fields.
     */
    private View imageBackView;
    private View imageZtbfView;
    private View tvRightView;
    private View tvPsView;
    private View tvXwView;
    private View tvBjjtView;
    private View tvSjmzView;
    private View tvTgsView;
    private View tvZjView;
    private View btnSsView;

    /**
     * Convenience form rooted at the window's decor view, so ids anywhere in the content are
     * found.
     */
    public TtxActivity_ViewBinding(TtxActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing or the view has another type, so the layout must
     * contain all sixteen ids with matching classes.
     */
    public TtxActivity_ViewBinding(final TtxActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are found untyped first, so the same View can be both cast for the field
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
        imageBackView = view;
        // The debouncing listener suppresses rapid repeat taps; every handler passes the clicked
        // view, and onViewClicked receives all ten sources this way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only views such as tvTitle are found and cast in one call and need no saved
        // reference.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPs, "field 'tvPs' and method 'onViewClicked'");
        target.tvPs = Utils.castView(view, R.id.tvPs, "field 'tvPs'", TextView.class);
        tvPsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvXw, "field 'tvXw' and method 'onViewClicked'");
        target.tvXw = Utils.castView(view, R.id.tvXw, "field 'tvXw'", TextView.class);
        tvXwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBjjt, "field 'tvBjjt' and method 'onViewClicked'");
        target.tvBjjt = Utils.castView(view, R.id.tvBjjt, "field 'tvBjjt'", TextView.class);
        tvBjjtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSjmz, "field 'tvSjmz' and method 'onViewClicked'");
        target.tvSjmz = Utils.castView(view, R.id.tvSjmz, "field 'tvSjmz'", TextView.class);
        tvSjmzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // rec is a plain field here; any adapter or click handling for it lies with the activity.
        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvTgs, "field 'tvTgs' and method 'onViewClicked'");
        target.tvTgs = Utils.castView(view, R.id.tvTgs, "field 'tvTgs'", TextView.class);
        tvTgsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvZj, "field 'tvZj' and method 'onViewClicked'");
        target.tvZj = Utils.castView(view, R.id.tvZj, "field 'tvZj'", TextView.class);
        tvZjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // edSs holds the search text; only btnSs below is wired to a click.
        target.edSs = Utils.findRequiredViewAsType(source, R.id.edSs, "field 'edSs'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSs, "field 'btnSs' and method 'onViewClicked'");
        target.btnSs = Utils.castView(view, R.id.btnSs, "field 'btnSs'", Button.class);
        btnSsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // linSs, tvMusicName and imageGp are bound without listeners, so nothing for them is kept
        // here.
        target.linSs = Utils.findRequiredViewAsType(source, R.id.linSs, "field 'linSs'", LinearLayout.class);
        target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
        target.imageGp = Utils.findRequiredViewAsType(source, R.id.imageGp, "field 'imageGp'", ImageView.class);
        // imageZtbf is bound last, yet unbind detaches it second; removal order has no effect
        // because each listener is independent.
        view = Utils.findRequiredView(source, R.id.imageZtbf, "field 'imageZtbf' and method 'onViewClicked'");
        target.imageZtbf = Utils.castView(view, R.id.imageZtbf, "field 'imageZtbf'", ImageView.class);
        imageZtbfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TtxActivity target = this.target;
        // Repeated unbind is rejected here, since the saved views below would already be null and
        // would throw anyway.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the work means a failure partway still leaves the binding marked
        // released.
        this.target = null;

        // Clearing every activity field lets the views be collected, and later access shows up as
        // a null rather than a stale view.
        target.imageBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvPs = null;
        target.tvXw = null;
        target.tvBjjt = null;
        target.tvSjmz = null;
        target.rec = null;
        target.tvTgs = null;
        target.tvZj = null;
        target.edSs = null;
        target.btnSs = null;
        target.linSs = null;
        target.tvMusicName = null;
        target.imageGp = null;
        target.imageZtbf = null;

        // Listeners are detached through the saved references because target's copies were just
        // cleared.
        imageBackView.setOnClickListener(null);
        imageBackView = null;
        imageZtbfView.setOnClickListener(null);
        imageZtbfView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvPsView.setOnClickListener(null);
        tvPsView = null;
        tvXwView.setOnClickListener(null);
        tvXwView = null;
        tvBjjtView.setOnClickListener(null);
        tvBjjtView = null;
        tvSjmzView.setOnClickListener(null);
        tvSjmzView = null;
        tvTgsView.setOnClickListener(null);
        tvTgsView = null;
        tvZjView.setOnClickListener(null);
        tvZjView = null;
        btnSsView.setOnClickListener(null);
        btnSsView = null;
    }
}

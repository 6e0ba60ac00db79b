/*
 * Attaches MusicActivity to its layout in one pass over the source root. Each of sixteen required
 * views is found by id, cast and stored in an activity field. Eight of them also get a debounced
 * listener that passes the clicked view to onViewClicked. Those eight are kept in this object as
 * well, because unbind first clears target and the activity's fields and then needs these
 * references to remove the listeners.
 */
package com.belnodor.template.five.music;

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
 * Binds MusicActivity's views and routes clicks on btnSs, imageBack, imageSys, imageXys, imageZtbf, linBd, linZx, tvRight to onViewClicked.
 */
public class MusicActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled; unbind sets it to null and checks it there to reject a second
     * call.
     */
    private MusicActivity target;

    /**
     * Each is set once in the constructor and read only by unbind.
     */
    private View btnSsView;
    private View imageBackView;
    private View imageSysView;
    private View imageXysView;
    private View imageZtbfView;
    private View linBdView;
    private View linZxView;
    private View tvRightView;

    public MusicActivity_ViewBinding(MusicActivity target) {
        // Resolves ids from the decor view, so the activity's content view must already be in
        // place or the first lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public MusicActivity_ViewBinding(final MusicActivity target, View source) {
        this.target = target;

        View view;
        // tvRight is the first lookup and gets a listener, so a missing tvRight fails the whole
        // binding before any other field is set.
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener in this class forwards the clicked view, so onViewClicked can
                // branch on its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSs, "field 'btnSs' and method 'onViewClicked'");
        target.btnSs = Utils.castView(view, R.id.btnSs, "field 'btnSs'", Button.class);
        btnSsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // From tvTitle to imageZx these lookups attach nothing; each view must only exist with the
        // given type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.editMusicName = Utils.findRequiredViewAsType(source, R.id.editMusicName, "field 'editMusicName'", EditText.class);
        // Two RecyclerViews, recJd and recBd; no adapter or layout manager is set on them here.
        target.recJd = Utils.findRequiredViewAsType(source, R.id.recJd, "field 'recJd'", RecyclerView.class);
        target.recBd = Utils.findRequiredViewAsType(source, R.id.recBd, "field 'recBd'", RecyclerView.class);
        target.imageBd = Utils.findRequiredViewAsType(source, R.id.imageBd, "field 'imageBd'", ImageView.class);
        target.imageZx = Utils.findRequiredViewAsType(source, R.id.imageZx, "field 'imageZx'", ImageView.class);
        // The back image shares onViewClicked with the other clickables instead of having its own
        // method.
        view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
        imageBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linBd, "field 'linBd' and method 'onViewClicked'");
        target.linBd = Utils.castView(view, R.id.linBd, "field 'linBd'", LinearLayout.class);
        linBdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linZx, "field 'linZx' and method 'onViewClicked'");
        target.linZx = Utils.castView(view, R.id.linZx, "field 'linZx'", LinearLayout.class);
        linZxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // tvMusicName is a plain lookup between the linZx and imageZtbf listeners; the order only
        // decides which missing view is reported first.
        target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageZtbf, "field 'imageZtbf' and method 'onViewClicked'");
        target.imageZtbf = Utils.castView(view, R.id.imageZtbf, "field 'imageZtbf'", ImageView.class);
        imageZtbfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageXys, "field 'imageXys' and method 'onViewClicked'");
        target.imageXys = Utils.castView(view, R.id.imageXys, "field 'imageXys'", ImageView.class);
        imageXysView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageSys, "field 'imageSys' and method 'onViewClicked'");
        target.imageSys = Utils.castView(view, R.id.imageSys, "field 'imageSys'", ImageView.class);
        imageSysView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // imageGp ends the pass; once it is stored, all sixteen activity fields are non-null.
        target.imageGp = Utils.findRequiredViewAsType(source, R.id.imageGp, "field 'imageGp'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Taking a local copy and nulling the field first means that an exception further down
        // still leaves the binding marked as released.
        MusicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared in the same order they were bound.
        target.tvRight = null;
        target.btnSs = null;
        target.tvTitle = null;
        target.editMusicName = null;
        target.recJd = null;
        target.recBd = null;
        target.imageBd = null;
        target.imageZx = null;
        target.imageBack = null;
        target.linBd = null;
        target.linZx = null;
        target.tvMusicName = null;
        target.imageZtbf = null;
        target.imageXys = null;
        target.imageSys = null;
        target.imageGp = null;

        // Listeners are detached in the order the saved fields are declared, not the binding
        // order; each view is handled on its own, so the order has no effect.
        btnSsView.setOnClickListener(null);
        btnSsView = null;
        imageBackView.setOnClickListener(null);
        imageBackView = null;
        imageSysView.setOnClickListener(null);
        imageSysView = null;
        imageXysView.setOnClickListener(null);
        imageXysView = null;
        imageZtbfView.setOnClickListener(null);
        imageZtbfView = null;
        linBdView.setOnClickListener(null);
        linBdView = null;
        linZxView.setOnClickListener(null);
        linZxView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}

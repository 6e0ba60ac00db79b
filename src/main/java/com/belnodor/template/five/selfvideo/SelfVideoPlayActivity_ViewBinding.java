/*
 * Connects SelfVideoPlayActivity to its layout. It looks up the player and the relaFx layout by
 * id, stores them in the activity's fields, and routes debounced relaFx clicks to onViewClicked.
 * unbind reverses this and may run only once.
 */
package com.belnodor.template.five.selfvideo;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.belnodor.template.R;

public class SelfVideoPlayActivity_ViewBinding implements Unbinder {
    private SelfVideoPlayActivity target;

    private View relaFxView;

    public SelfVideoPlayActivity_ViewBinding(SelfVideoPlayActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public SelfVideoPlayActivity_ViewBinding(final SelfVideoPlayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, so both views must exist.
        target.MyGSY = Utils.findRequiredViewAsType(source, R.id.MyGSY, "field 'MyGSY'", StandardGSYVideoPlayer.class);
        view = Utils.findRequiredView(source, R.id.relaFx, "field 'relaFx' and method 'onViewClicked'");
        target.relaFx = Utils.castView(view, R.id.relaFx, "field 'relaFx'", RelativeLayout.class);
        relaFxView = view;
        // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a
        // double tap opens the share panel only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SelfVideoPlayActivity target = this.target;
        // A second unbind finds target null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.MyGSY = null;
        target.relaFx = null;

        // Removing the listener means the view no longer references this binding or the activity.
        relaFxView.setOnClickListener(null);
        relaFxView = null;
    }
}

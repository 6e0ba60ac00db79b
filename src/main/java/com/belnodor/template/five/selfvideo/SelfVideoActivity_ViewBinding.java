/*
 * Fills four of SelfVideoActivity's fields from views under a root and keeps the back image so its
 * listener can be removed again. unbind() undoes this and may run only once; a second call throws.
 */
package com.belnodor.template.five.selfvideo;

import android.view.View;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

/**
 * Binds SelfVideoActivity's views and routes clicks on imageBack to onViewClicked.
 */
public class SelfVideoActivity_ViewBinding implements Unbinder {
    private SelfVideoActivity target;

    private View imageBackView;

    public SelfVideoActivity_ViewBinding(SelfVideoActivity target) {
        // Searching from the decor view requires the activity's content to be set already.
        this(target, target.getWindow().getDecorView());
    }

    public SelfVideoActivity_ViewBinding(final SelfVideoActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of another type, throws with the quoted text in the message.
        view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
        imageBackView = view;
        // The debouncing listener lets one click through from a burst of rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.recLs = Utils.findRequiredViewAsType(source, R.id.recLs, "field 'recLs'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelfVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.recLs = null;

        // Removing the listener breaks the link from the view to the activity the listener
        // captured.
        imageBackView.setOnClickListener(null);
        imageBackView = null;
    }
}

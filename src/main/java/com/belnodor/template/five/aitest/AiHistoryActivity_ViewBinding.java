/*
 * The constructor looks up each required view in the source root, casts it into the activity's
 * field and attaches a debounced listener to the back image; unbind later reverses that work. The
 * target field doubles as the bound state, so each constructed binding can be unbound a single
 * time.
 */
package com.belnodor.template.five.aitest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

/**
 * Binds AiHistoryActivity's views and routes the clicks to onViewClicked; unbind undoes both, once.
 */
public class AiHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check there relies on it.
   */
  private AiHistoryActivity target;

  private View imageBackView;

  @UiThread
  public AiHistoryActivity_ViewBinding(AiHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiHistoryActivity_ViewBinding(final AiHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing, with the description naming the field in the error.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once.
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
  @CallSuper
  public void unbind() {
    AiHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recLs = null;

    // The listener is removed through the saved view because the activity's imageBack field has
    // already been nulled above.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}

/*
 * Binds FireActivity's views; back, open and close call onViewClicked(View).
 */
package com.belnodor.template.five.repoirt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

/**
 * Connects FireActivity's fields to the views under a root and sends clicks from the back image
 * and both buttons to one handler. unbind() undoes all of it.
 */
public class FireActivity_ViewBinding implements Unbinder {
  private FireActivity target;

  private View imageBackView;
  private View btnOpenView;
  private View btnGbView;

  @UiThread
  public FireActivity_ViewBinding(FireActivity target) {
    // Using the decor view as the root means the activity's content view must already be set;
    // otherwise findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FireActivity_ViewBinding(final FireActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only in the error message when the view is missing. castView then
    // throws for a view of another type.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view on, so one handler can tell the back image and the two buttons
        // apart.
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // tvZt gets no listener; only the three clickable views are kept in fields for unbind().
    target.tvZt = Utils.findRequiredViewAsType(source, R.id.tvZt, "field 'tvZt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnOpen, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btnOpen, "field 'btnOpen'", Button.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGb, "field 'btnGb' and method 'onViewClicked'");
    target.btnGb = Utils.castView(view, R.id.btnGb, "field 'btnGb'", Button.class);
    btnGbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FireActivity target = this.target;
    // A second call to unbind() throws here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvZt = null;
    target.btnOpen = null;
    target.btnGb = null;

    // Each stored view loses its listener, which held the activity, and then the field drops the
    // view.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    btnGbView.setOnClickListener(null);
    btnGbView = null;
  }
}

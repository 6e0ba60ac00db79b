/*
 * Binds SelfrescueActivity's views; back and the four entries call onViewClicked(View).
 */
package com.belnodor.template.five.selfrescue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

/**
 * Ties SelfrescueActivity's fields to views found under a root and sends clicks from the back
 * image and the four LinearLayout entries to onViewClicked(View). Each clickable view is kept in
 * its own field so that unbind() can remove its listener later. unbind() may be called only once.
 */
public class SelfrescueActivity_ViewBinding implements Unbinder {
  private SelfrescueActivity target;

  private View imageBackView;
  private View linDzView;
  private View linHzView;
  private View linXfView;
  private View linYjView;

  @UiThread
  public SelfrescueActivity_ViewBinding(SelfrescueActivity target) {
    // The decor view is the root here, so the layout must be set before this constructor runs;
    // otherwise a required view is missing and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfrescueActivity_ViewBinding(final SelfrescueActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws at once, and the quoted text names the field
    // and method in the message.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // Each entry gets its own listener instance, but all of them call the same method with the
    // clicked view. That lets one handler tell linDz, linHz, linXf and linYj apart.
    view = Utils.findRequiredView(source, R.id.linDz, "field 'linDz' and method 'onViewClicked'");
    target.linDz = Utils.castView(view, R.id.linDz, "field 'linDz'", LinearLayout.class);
    linDzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linHz, "field 'linHz' and method 'onViewClicked'");
    target.linHz = Utils.castView(view, R.id.linHz, "field 'linHz'", LinearLayout.class);
    linHzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linXf, "field 'linXf' and method 'onViewClicked'");
    target.linXf = Utils.castView(view, R.id.linXf, "field 'linXf'", LinearLayout.class);
    linXfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linYj, "field 'linYj' and method 'onViewClicked'");
    target.linYj = Utils.castView(view, R.id.linYj, "field 'linYj'", LinearLayout.class);
    linYjView = view;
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
    SelfrescueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a repeated unbind() fails at the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.imageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linDz = null;
    target.linHz = null;
    target.linXf = null;
    target.linYj = null;

    // Removing each listener drops the reference from the view to the activity that the listener
    // captured.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    linDzView.setOnClickListener(null);
    linDzView = null;
    linHzView.setOnClickListener(null);
    linHzView = null;
    linXfView.setOnClickListener(null);
    linXfView = null;
    linYjView.setOnClickListener(null);
    linYjView = null;
  }
}

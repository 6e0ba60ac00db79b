/*
 * Binds AiListActivity's views and click handlers to the views in its layout and undoes that
 * binding on request. The constructor looks up each required view, casts it to the declared field
 * type and stores it in the activity; the back, right-text and start views also get debounced
 * listeners that all call the single onViewClicked(View), which switches on view id. unbind clears
 * every field and listener and may only run once.
 */
package com.belnodor.template.five.aitest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

public class AiListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private AiListActivity target;

  /**
   * These three views are kept so that unbind can remove the click listeners it added.
   */
  private View imageBackView;
  private View tvRightView;
  private View relaStartTestView;

  @UiThread
  public AiListActivity_ViewBinding(AiListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiListActivity_ViewBinding(final AiListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, naming both the field and the
    // method in the message.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener ignores further taps that arrive right after one it has handled, so
    // one tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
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
    target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tvTestTime, "field 'tvTestTime'", TextView.class);
    target.tvXl = Utils.findRequiredViewAsType(source, R.id.tvXl, "field 'tvXl'", TextView.class);
    target.tvXy = Utils.findRequiredViewAsType(source, R.id.tvXy, "field 'tvXy'", TextView.class);
    target.tvXxy = Utils.findRequiredViewAsType(source, R.id.tvXxy, "field 'tvXxy'", TextView.class);
    target.tvXxye = Utils.findRequiredViewAsType(source, R.id.tvXxye, "field 'tvXxye'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tvBmi, "field 'tvBmi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relaStartTest, "field 'relaStartTest' and method 'onViewClicked'");
    target.relaStartTest = Utils.castView(view, R.id.relaStartTest, "field 'relaStartTest'", RelativeLayout.class);
    relaStartTestView = view;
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
    AiListActivity target = this.target;
    // A second unbind throws instead of failing quietly, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvTestTime = null;
    target.tvXl = null;
    target.tvXy = null;
    target.tvXxy = null;
    target.tvXxye = null;
    target.tvBmi = null;
    target.relaStartTest = null;

    // Detaching the listeners drops their references to the target, and the views are then nulled
    // as well.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    relaStartTestView.setOnClickListener(null);
    relaStartTestView = null;
  }
}

/*
 * Connects AppDataActivity's layout views to the activity's fields and sends clicks on five of
 * them (imageBack, btnZc, btnGn, btnStartTime, btnEndTime) to the activity's onViewClicked. The
 * constructor looks each view up by resource id in the source tree and casts it to the field's
 * type. For each clickable view it also keeps a reference here, so unbind can detach the listener
 * after the activity's own fields are cleared. unbind may run only once per binding.
 */
package com.belnodor.template.five.shuju;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

/**
 * Binds AppDataActivity's views and routes the clicks to onViewClicked; unbind undoes both, once.
 */
public class AppDataActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and nulled by unbind; a null here is how a repeated
   * unbind is detected.
   */
  private AppDataActivity target;

  /**
   * This and the four view fields below exist only so unbind can reach the views that carry
   * listeners.
   */
  private View imageBackView;

  private View btnZcView;

  private View btnGnView;

  private View btnStartTimeView;

  private View btnEndTimeView;

  @UiThread
  public AppDataActivity_ViewBinding(AppDataActivity target) {
    // Binds against the window's decor view, so any id inside the activity's content is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppDataActivity_ViewBinding(final AppDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout lacking any
    // bound id fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // Each listener forwards the clicked view, which is the only way onViewClicked can tell the
    // five sources apart; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a handler are found and cast in one call and need no saved reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnZc, "field 'btnZc' and method 'onViewClicked'");
    target.btnZc = Utils.castView(view, R.id.btnZc, "field 'btnZc'", Button.class);
    btnZcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGn, "field 'btnGn' and method 'onViewClicked'");
    target.btnGn = Utils.castView(view, R.id.btnGn, "field 'btnGn'", Button.class);
    btnGnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnStartTime, "field 'btnStartTime' and method 'onViewClicked'");
    target.btnStartTime = Utils.castView(view, R.id.btnStartTime, "field 'btnStartTime'", Button.class);
    btnStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEndTime, "field 'btnEndTime' and method 'onViewClicked'");
    target.btnEndTime = Utils.castView(view, R.id.btnEndTime, "field 'btnEndTime'", Button.class);
    btnEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rec1 = Utils.findRequiredViewAsType(source, R.id.rec1, "field 'rec1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppDataActivity target = this.target;
    // A second call fails loudly rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step throws, the binding still counts as released.
    this.target = null;

    target.imageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnZc = null;
    target.btnGn = null;
    target.rec = null;
    target.btnStartTime = null;
    target.btnEndTime = null;
    target.rec1 = null;

    // Listeners are removed through the saved views, because the activity's fields were nulled
    // just above.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    btnZcView.setOnClickListener(null);
    btnZcView = null;
    btnGnView.setOnClickListener(null);
    btnGnView = null;
    btnStartTimeView.setOnClickListener(null);
    btnStartTimeView = null;
    btnEndTimeView.setOnClickListener(null);
    btnEndTimeView = null;
  }
}

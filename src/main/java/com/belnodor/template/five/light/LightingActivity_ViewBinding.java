/*
 * Binds LightingActivity's views; back, colour button and the two modes call onViewClicked(View).
 */
package com.belnodor.template.five.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

/**
 * Holds the LightingActivity it filled and one saved view per clickable, so unbind can clear both
 * the fields and the listeners.
 */
public class LightingActivity_ViewBinding implements Unbinder {
  private LightingActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * views to remove the listeners.
   */
  private View imageBackView;
  private View btnDgView;
  private View linSosView;
  private View linSdtView;

  @UiThread
  public LightingActivity_ViewBinding(LightingActivity target) {
    // Searches the whole window from the decor view, so the activity's content must already be set
    // or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightingActivity_ViewBinding(final LightingActivity target, View source) {
    this.target = target;

    View view;
    // Every view here is required; findRequiredView throws when its id is absent rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so that one onViewClicked can switch on its id for all
        // four clickables.
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // tvDg and the two title views get no listener; only imageBack, btnDg, linSos and linSdt are
    // clickable here.
    target.tvDg = Utils.findRequiredViewAsType(source, R.id.tvDg, "field 'tvDg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDg, "field 'btnDg' and method 'onViewClicked'");
    // castView throws if the found view is not a Button, naming btnDg in the message.
    target.btnDg = Utils.castView(view, R.id.btnDg, "field 'btnDg'", Button.class);
    btnDgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linSos, "field 'linSos' and method 'onViewClicked'");
    target.linSos = Utils.castView(view, R.id.linSos, "field 'linSos'", LinearLayout.class);
    linSosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linSdt, "field 'linSdt' and method 'onViewClicked'");
    target.linSdt = Utils.castView(view, R.id.linSdt, "field 'linSdt'", LinearLayout.class);
    linSdtView = view;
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
    LightingActivity target = this.target;
    // A second unbind throws instead of dereferencing the saved views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvDg = null;
    target.btnDg = null;
    target.linSos = null;
    target.linSdt = null;

    // Removing the listeners drops the reference that each anonymous listener holds to target.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    btnDgView.setOnClickListener(null);
    btnDgView = null;
    linSosView.setOnClickListener(null);
    linSosView = null;
    linSdtView.setOnClickListener(null);
    linSdtView = null;
  }
}

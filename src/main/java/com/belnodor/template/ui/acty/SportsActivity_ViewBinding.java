/*
 * Fills a SportsActivity's five view fields by looking each one up by id under a root view, and
 * clears them again on unbind. Every lookup is required, so construction must happen after the
 * activity's layout is in place. The binding is meant to be released once: unbind drops the target
 * reference before clearing the fields.
 */
package com.belnodor.template.ui.acty;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnodor.template.R;

public class SportsActivity_ViewBinding implements Unbinder {
  private SportsActivity target;

  public SportsActivity_ViewBinding(SportsActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SportsActivity_ViewBinding(SportsActivity target, View source) {
    this.target = target;

    target.tvSportMile = Utils.findRequiredViewAsType(source, R.id.tv_sport_mile, "field 'tvSportMile'", TextView.class);
    target.tvSportCount = Utils.findRequiredViewAsType(source, R.id.tv_sport_count, "field 'tvSportCount'", TextView.class);
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tvSportTime'", TextView.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.btStart, "field 'btStart'", Button.class);
    target.reBack = Utils.findRequiredViewAsType(source, R.id.re_back, "field 'reBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SportsActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSportMile = null;
    target.tvSportCount = null;
    target.tvSportTime = null;
    target.btStart = null;
    target.reBack = null;
  }
}

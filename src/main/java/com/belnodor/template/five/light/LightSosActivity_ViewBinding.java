/*
 * ButterKnife binding that fills LightSosActivity.tvSos from the view tree and sets it to null on
 * unbind.
 */
package com.belnodor.template.five.light;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnodor.template.R;

public class LightSosActivity_ViewBinding implements Unbinder {
  private LightSosActivity target;

  public LightSosActivity_ViewBinding(LightSosActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public LightSosActivity_ViewBinding(LightSosActivity target, View source) {
    this.target = target;

    target.tvSos = Utils.findRequiredViewAsType(source, R.id.tvSos, "field 'tvSos'", TextView.class);
  }

  @Override
  public void unbind() {
    LightSosActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSos = null;
  }
}

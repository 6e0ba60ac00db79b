/*
 * Sets SymptomActivity's annotated view fields from a source view and forwards clicks on the date
 * label and delete icon to onViewClicked. unbind clears all of this again.
 */
package com.belnodor.template.ui.acty;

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

public class SymptomActivity_ViewBinding implements Unbinder {
  private SymptomActivity target;

  private View viewDateShow;

  private View viewDel;

  @UiThread
  public SymptomActivity_ViewBinding(SymptomActivity target) {
    // Without an explicit source, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SymptomActivity_ViewBinding(final SymptomActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is missing or the view has a different
    // type, so a mismatched layout shows up here at bind time.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recyclerAbdomen = Utils.findRequiredViewAsType(source, R.id.recycler_abdomen, "field 'recyclerAbdomen'", RecyclerView.class);
    target.recyclerWaist = Utils.findRequiredViewAsType(source, R.id.recycler_waist, "field 'recyclerWaist'", RecyclerView.class);
    target.recyclerBody = Utils.findRequiredViewAsType(source, R.id.recycler_body, "field 'recyclerBody'", RecyclerView.class);
    target.recyclerOther = Utils.findRequiredViewAsType(source, R.id.recycler_other, "field 'recyclerOther'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_date_show, "field 'tvDateShow' and method 'onViewClicked'");
    target.tvDateShow = Utils.castView(view, R.id.tv_date_show, "field 'tvDateShow'", TextView.class);
    // Kept so that unbind can remove the listener later.
    viewDateShow = view;
    // The debouncing listener drops a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    viewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SymptomActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.recyclerAbdomen = null;
    target.recyclerWaist = null;
    target.recyclerBody = null;
    target.recyclerOther = null;
    target.tvDateShow = null;
    target.ivDel = null;
    target.tvSumbit = null;

    // Clearing the listeners drops the anonymous listener objects, which hold a reference to the
    // activity.
    viewDateShow.setOnClickListener(null);
    viewDateShow = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
  }
}

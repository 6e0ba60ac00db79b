/*
 * Connects the upload screen's fields to its views and its click handler. The constructor finds
 * each view by id under a source view and stores it in the activity's field. For the delete, input
 * and publish views it also keeps the view and sets a listener that forwards clicks to
 * onViewClicked. unbind undoes both and can run only once.
 */
package com.belnodor.template.ui.acty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

public class UploadFeelingActivity_ViewBinding implements Unbinder {
  private UploadFeelingActivity target;

  private View delView;

  private View inputView;

  private View publishView;

  @UiThread
  public UploadFeelingActivity_ViewBinding(UploadFeelingActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's layout is set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadFeelingActivity_ViewBinding(final UploadFeelingActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing, or is of another type, throws with the quoted description
    // in its message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivSelectDate = Utils.findRequiredViewAsType(source, R.id.iv_select_date, "field 'ivSelectDate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", ImageView.class);
    delView = view;
    // The debouncing listener drops repeated clicks that come before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onViewClicked'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    inputView = view;
    // onViewClicked has no case for the input view, so this forwarded click has no effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pulish, "field 'tvPulish' and method 'onViewClicked'");
    target.tvPulish = Utils.castView(view, R.id.tv_pulish, "field 'tvPulish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDateShow = Utils.findRequiredViewAsType(source, R.id.tv_date_show, "field 'tvDateShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFeelingActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.ivSelectDate = null;
    target.tvDel = null;
    target.etInput = null;
    target.tvPulish = null;
    target.tvDateShow = null;

    // The views were kept only so that their listeners can be removed here.
    delView.setOnClickListener(null);
    delView = null;
    inputView.setOnClickListener(null);
    inputView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}

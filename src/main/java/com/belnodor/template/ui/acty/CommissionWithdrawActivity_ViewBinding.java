/*
 * Connects CommissionWithdrawActivity's layout to its fields and click handler. The constructor
 * looks up required views by id, assigns three of them to the activity's package-private fields,
 * and gives five clickable views a debouncing listener. All five listeners forward to
 * target.onClick, which tells them apart by view id. The views are kept so that unbind can detach
 * their listeners; unbind may run only once.
 */
package com.belnodor.template.ui.acty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

public class CommissionWithdrawActivity_ViewBinding implements Unbinder {
  private CommissionWithdrawActivity target;

  private View selectBankView;

  private View toolbarLeftImageBtnView;

  private View transformAllView;

  private View toolbarRightTextBtnView;

  private View withdrawRightNowView;

  public CommissionWithdrawActivity_ViewBinding(CommissionWithdrawActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CommissionWithdrawActivity_ViewBinding(final CommissionWithdrawActivity target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.commission_amount_tv, "field 'balanceTv'", TextView.class);
    target.withdrawMoneyEdt = Utils.findRequiredViewAsType(source, R.id.withdraw_edt, "field 'withdrawMoneyEdt'", EditText.class);
    // select_bank_tv is both a field and a click source, so it is looked up once, cast for the
    // field, and given a listener.
    view = Utils.findRequiredView(source, R.id.select_bank_tv, "field 'selectedBankTv' and method 'onClick'");
    target.selectedBankTv = Utils.castView(view, R.id.select_bank_tv, "field 'selectedBankTv'", TextView.class);
    selectBankView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_image_btn, "method 'onClick'");
    toolbarLeftImageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.transform_all_tv, "method 'onClick'");
    transformAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_text_btn, "method 'onClick'");
    toolbarRightTextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_right_now_btn, "method 'onClick'");
    withdrawRightNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommissionWithdrawActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceTv = null;
    target.withdrawMoneyEdt = null;
    target.selectedBankTv = null;

    // Clearing the listeners stops the views from holding listeners that still reference the
    // activity.
    selectBankView.setOnClickListener(null);
    selectBankView = null;
    toolbarLeftImageBtnView.setOnClickListener(null);
    toolbarLeftImageBtnView = null;
    transformAllView.setOnClickListener(null);
    transformAllView = null;
    toolbarRightTextBtnView.setOnClickListener(null);
    toolbarRightTextBtnView = null;
    withdrawRightNowView.setOnClickListener(null);
    withdrawRightNowView = null;
  }
}

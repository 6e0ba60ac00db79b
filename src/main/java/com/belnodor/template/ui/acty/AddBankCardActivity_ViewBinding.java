/*
 * Connects AddBankCardActivity's layout to its fields and click handler. The constructor looks up
 * each view by id, assigns it to the activity's field, and sends clicks on the bank selector, code
 * button, back button and submit button to target.onClick. It keeps the clickable views so unbind
 * can detach their listeners and null every field. Binding must come before any field use, and
 * unbind may run only once.
 */
package com.belnodor.template.ui.acty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View getCodeView;

  private View selectBankView;

  private View toolbarLeftImageBtnView;

  private View addBankcardView;

  /**
   * Binds against the activity's whole window decor view, so any view in the content layout can be
   * found.
   */
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing from the layout, rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.select_bank_tv, "field 'selectBankTv' and method 'onClick'");
    target.selectBankTv = Utils.castView(view, R.id.select_bank_tv, "field 'selectBankTv'", TextView.class);
    selectBankView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.realNameEdt = Utils.findRequiredViewAsType(source, R.id.real_name_edt, "field 'realNameEdt'", EditText.class);
    target.cardNumberEdt = Utils.findRequiredViewAsType(source, R.id.bankcard_number_edt, "field 'cardNumberEdt'", EditText.class);
    target.openingBankEdt = Utils.findRequiredViewAsType(source, R.id.opening_bank_edt, "field 'openingBankEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_btn, "field 'getCodeTv'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bankcardPhoneEdt = Utils.findRequiredViewAsType(source, R.id.bankcard_phone_edt, "field 'bankcardPhoneEdt'", EditText.class);
    target.verificationCodeEdt = Utils.findRequiredViewAsType(source, R.id.verification_code_edt, "field 'verificationCodeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_image_btn, "method 'onClick'");
    toolbarLeftImageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.abb_bankcard_btn, "method 'onClick'");
    addBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddBankCardActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so they must not be used once bindings are
    // cleared.
    target.selectBankTv = null;
    target.realNameEdt = null;
    target.cardNumberEdt = null;
    target.openingBankEdt = null;
    target.getCodeTv = null;
    target.bankcardPhoneEdt = null;
    target.verificationCodeEdt = null;

    selectBankView.setOnClickListener(null);
    selectBankView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    toolbarLeftImageBtnView.setOnClickListener(null);
    toolbarLeftImageBtnView = null;
    addBankcardView.setOnClickListener(null);
    addBankcardView = null;
  }
}

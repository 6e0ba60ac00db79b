/*
 * Connects MyWalletActivity's layout to its fields and click handler. The constructor looks up the
 * balance text, the card list, the empty-list text and the add-card text by id, and sends clicks
 * on the add-card text and the withdraw button to target.onClick. unbind may run only once.
 */
package com.belnodor.template.ui.acty;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnodor.template.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyWalletActivity target;

  /**
   * Kept only so unbind can remove the click listener again.
   */
  private View addBankcardView;

  private View withdrawView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's layout is
   * found.
   */
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.walletBalanceTv = Utils.findRequiredViewAsType(source, R.id.wallet_balance_tv, "field 'walletBalanceTv'", TextView.class);
    target.bankCardListView = Utils.findRequiredViewAsType(source, R.id.bank_card_list_view, "field 'bankCardListView'", ListView.class);
    target.nullDataTv = Utils.findRequiredViewAsType(source, R.id.null_data_tv, "field 'nullDataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_bankcard_tv, "field 'addBankCardTv' and method 'onClick'");
    target.addBankCardTv = Utils.castView(view, R.id.add_bankcard_tv, "field 'addBankCardTv'", TextView.class);
    addBankcardView = view;
    // Butter Knife's debouncing listener lets one click through and drops repeat clicks that
    // arrive before the next frame, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The withdraw button has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.withdraw_btn, "method 'onClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletBalanceTv = null;
    target.bankCardListView = null;
    target.nullDataTv = null;
    target.addBankCardTv = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    addBankcardView.setOnClickListener(null);
    addBankcardView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}

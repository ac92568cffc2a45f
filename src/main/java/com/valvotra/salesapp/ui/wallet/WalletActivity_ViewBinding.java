/*
 * Connects WalletActivity's annotated fields to the views inside a source view and wires the seven
 * clickable ids to onViewClicked through debouncing listeners. The constructor does all lookups,
 * and a missing or wrongly typed view fails there with the description string naming the field.
 * unbind reverses it: the target's fields are nulled, the listeners are cleared, and the stored
 * target is cleared so a second call throws.
 */
package com.valvotra.salesapp.ui.wallet;

import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null marks bindings that have already been cleared.
   */
  private WalletActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener after the
   * target's fields are nulled.
   */
  private View backView;

  private View detailView;

  private View withdrawView;

  private View monthIncomeView;

  private View yesterdayIncomeView;

  private View lastMonthIncomeView;

  private View maintenanceMoneyView;

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks, so a double tap on back or withdraw
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_tv_detail, "field 'tv_detail' and method 'onViewClicked'");
    target.tv_detail = Utils.castView(view, R.id.wallet_tv_detail, "field 'tv_detail'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // with no view kept for unbind.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.wallet_tv_money, "field 'tv_money'", TextView.class);
    target.tv_moneyTip = Utils.findRequiredViewAsType(source, R.id.wallet_tv_money_tip, "field 'tv_moneyTip'", TextView.class);
    target.tv_totalMoney = Utils.findRequiredViewAsType(source, R.id.wallet_tv_totalMoney, "field 'tv_totalMoney'", TextView.class);
    target.tv_monthIncome = Utils.findRequiredViewAsType(source, R.id.wallet_tv_monthIncome, "field 'tv_monthIncome'", TextView.class);
    target.tv_dayIncome = Utils.findRequiredViewAsType(source, R.id.wallet_tv_dayIncome, "field 'tv_dayIncome'", TextView.class);
    target.tv_maintenance = Utils.findRequiredViewAsType(source, R.id.wallet_tv_maintenanceMoney, "field 'tv_maintenance'", TextView.class);
    target.tv_lastMonthIncome = Utils.findRequiredViewAsType(source, R.id.wallet_tv_lastMonthIncome, "field 'tv_lastMonthIncome'", TextView.class);
    target.tv_withdraw = Utils.findRequiredViewAsType(source, R.id.wallet_tv_withdraw, "field 'tv_withdraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_btn_withdraw, "field 'btn_withdraw' and method 'onViewClicked'");
    target.btn_withdraw = Utils.castView(view, R.id.wallet_btn_withdraw, "field 'btn_withdraw'", Button.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_v_monthIncome, "field 'v_monthIncome' and method 'onViewClicked'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    target.v_monthIncome = view;
    monthIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_v_yesterdayIncome, "field 'v_yesterdayIncome' and method 'onViewClicked'");
    target.v_yesterdayIncome = view;
    yesterdayIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_v_yestMonthIncome, "field 'v_yestMonthIncome' and method 'onViewClicked'");
    target.v_yestMonthIncome = view;
    lastMonthIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_v_maintenanceMoney, "field 'v_maintenanceMoney' and method 'onViewClicked'");
    target.v_maintenanceMoney = view;
    maintenanceMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.wallet_tV_tips, "field 'tv_tips'", TextView.class);
    target.maintenanceGroup = Utils.findRequiredViewAsType(source, R.id.wallet_group_maintenanceMoney, "field 'maintenanceGroup'", Group.class);
    target.withdrawGroup = Utils.findRequiredViewAsType(source, R.id.wallet_group_withdrawMoney, "field 'withdrawGroup'", Group.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so the activity is no longer referenced from here even
    // while the remaining fields are being nulled.
    this.target = null;

    target.iv_back = null;
    target.tv_detail = null;
    target.tv_money = null;
    target.tv_moneyTip = null;
    target.tv_totalMoney = null;
    target.tv_monthIncome = null;
    target.tv_dayIncome = null;
    target.tv_maintenance = null;
    target.tv_lastMonthIncome = null;
    target.tv_withdraw = null;
    target.btn_withdraw = null;
    target.v_monthIncome = null;
    target.v_yesterdayIncome = null;
    target.v_yestMonthIncome = null;
    target.v_maintenanceMoney = null;
    target.tv_tips = null;
    target.maintenanceGroup = null;
    target.withdrawGroup = null;

    // Clearing each listener drops the anonymous classes that capture target, so the views no
    // longer refer back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    monthIncomeView.setOnClickListener(null);
    monthIncomeView = null;
    yesterdayIncomeView.setOnClickListener(null);
    yesterdayIncomeView = null;
    lastMonthIncomeView.setOnClickListener(null);
    lastMonthIncomeView = null;
    maintenanceMoneyView.setOnClickListener(null);
    maintenanceMoneyView = null;
  }
}

/*
 * Finds the block's four container views and four text views by id in the source view and assigns
 * them to the holder. unbind nulls all eight fields and throws IllegalStateException if called
 * twice.
 */
package com.valvotra.salesapp.ui.merchant.mainmer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MainMerHeaderHolder_ViewBinding implements Unbinder {
  private MainMerHeaderHolder target;

  public MainMerHeaderHolder_ViewBinding(MainMerHeaderHolder target, View source) {
    this.target = target;

    // The container views are looked up with findRequiredView and kept as plain View, so no type
    // check applies to them.
    target.v_monthIncome = Utils.findRequiredView(source, R.id.wallet_v_monthIncome, "field 'v_monthIncome'");
    target.v_yesterdayIncome = Utils.findRequiredView(source, R.id.wallet_v_yesterdayIncome, "field 'v_yesterdayIncome'");
    target.v_yestMonthIncome = Utils.findRequiredView(source, R.id.wallet_v_yestMonthIncome, "field 'v_yestMonthIncome'");
    target.v_maintenanceMoney = Utils.findRequiredView(source, R.id.wallet_v_maintenanceMoney, "field 'v_maintenanceMoney'");
    // The text fields use findRequiredViewAsType, which also fails if the view is not a TextView.
    target.tv_monthIncome = Utils.findRequiredViewAsType(source, R.id.wallet_tv_monthIncome, "field 'tv_monthIncome'", TextView.class);
    target.tv_dayIncome = Utils.findRequiredViewAsType(source, R.id.wallet_tv_dayIncome, "field 'tv_dayIncome'", TextView.class);
    // The id wallet_tv_maintenanceMoney is stored in tv_maintenance, whose name differs from the
    // id.
    target.tv_maintenance = Utils.findRequiredViewAsType(source, R.id.wallet_tv_maintenanceMoney, "field 'tv_maintenance'", TextView.class);
    target.tv_lastMonthIncome = Utils.findRequiredViewAsType(source, R.id.wallet_tv_lastMonthIncome, "field 'tv_lastMonthIncome'", TextView.class);
  }

  @Override
  public void unbind() {
    MainMerHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_monthIncome = null;
    target.v_yesterdayIncome = null;
    target.v_yestMonthIncome = null;
    target.v_maintenanceMoney = null;
    target.tv_monthIncome = null;
    target.tv_dayIncome = null;
    target.tv_maintenance = null;
    target.tv_lastMonthIncome = null;
  }
}

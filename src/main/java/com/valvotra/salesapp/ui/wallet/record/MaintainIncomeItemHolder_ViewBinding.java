/*
 * Connects a maintenance income row holder to the views in its inflated layout, and detaches them
 * again. The constructor finds each view by id in the source view and assigns it, checked against
 * the expected type, to the matching holder field. A view that is missing or of the wrong type
 * makes the lookup throw, naming the field. unbind clears those same fields, and a second call
 * throws.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MaintainIncomeItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private MaintainIncomeItemHolder target;

  public MaintainIncomeItemHolder_ViewBinding(MaintainIncomeItemHolder target, View source) {
    this.target = target;

    // main is the ConstraintLayout whose top margin MaintainIncomeAdapter adjusts on each bind.
    target.main = Utils.findRequiredViewAsType(source, R.id.maintain_income_record_item_main, "field 'main'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.maintain_income_record_item_tv_time, "field 'tv_time'", TextView.class);
    target.tv_onlineRate = Utils.findRequiredViewAsType(source, R.id.maintain_income_record_item_tv_online_rate, "field 'tv_onlineRate'", TextView.class);
    target.tv_totalProfit = Utils.findRequiredViewAsType(source, R.id.maintain_income_record_item_tv_total_profit, "field 'tv_totalProfit'", TextView.class);
    target.tv_maintainProfit = Utils.findRequiredViewAsType(source, R.id.maintain_income_record_item_tv_maintain_profit, "field 'tv_maintainProfit'", TextView.class);
    target.tv_profitRate = Utils.findRequiredViewAsType(source, R.id.maintain_income_record_item_tv_rate, "field 'tv_profitRate'", TextView.class);
    target.tv_unitProfit = Utils.findRequiredViewAsType(source, R.id.maintain_income_record_item_tv_unit_profit, "field 'tv_unitProfit'", TextView.class);
    target.tv_gifProfit = Utils.findRequiredViewAsType(source, R.id.maintain_income_record_item_tv_gif_profit, "field 'tv_gifProfit'", TextView.class);
    target.tv_fineMoney = Utils.findRequiredViewAsType(source, R.id.maintain_income_record_item_tv_fine_money, "field 'tv_fineMoney'", TextView.class);
    target.tv_fineTips = Utils.findRequiredViewAsType(source, R.id.maintain_income_record_item_tv_fine_Tips, "field 'tv_fineTips'", TextView.class);
    target.tv_deviceNo = Utils.findRequiredViewAsType(source, R.id.maintain_income_record_item_tv_no, "field 'tv_deviceNo'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintainIncomeItemHolder target = this.target;
    // A repeated unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the holder reachable for the nulling below after the field is cleared.
    this.target = null;

    // After this point, the holder's view fields are null, so any use of the holder must come
    // before unbind.
    target.main = null;
    target.tv_time = null;
    target.tv_onlineRate = null;
    target.tv_totalProfit = null;
    target.tv_maintainProfit = null;
    target.tv_profitRate = null;
    target.tv_unitProfit = null;
    target.tv_gifProfit = null;
    target.tv_fineMoney = null;
    target.tv_fineTips = null;
    target.tv_deviceNo = null;
  }
}

/*
 * Wires MainMerMaintainProfitHolder's six view fields to the views inside a row and clears them
 * again on unbind. The constructor resolves each id against the source view and stores the result
 * in the holder. unbind drops the holder link first, then nulls every field.
 */
package com.valvotra.salesapp.ui.wallet.record.mainmer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MainMerMaintainProfitHolder_ViewBinding implements Unbinder {
  private MainMerMaintainProfitHolder target;

  public MainMerMaintainProfitHolder_ViewBinding(MainMerMaintainProfitHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent, and the typed ones also throw when the view is not
    // a TextView; the quoted field name goes into the message.
    target.main = Utils.findRequiredView(source, R.id.mainMer_profit_maintain_item_main, "field 'main'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.mainMer_profit_maintain_item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_onlineRate = Utils.findRequiredViewAsType(source, R.id.mainMer_profit_maintain_item_tv_online_rate, "field 'tv_onlineRate'", TextView.class);
    target.tv_profit = Utils.findRequiredViewAsType(source, R.id.mainMer_profit_maintain_item_tv_profit, "field 'tv_profit'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.mainMer_profit_maintain_item_tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.mainMer_profit_maintain_item_tv_unit, "field 'tv_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    MainMerMaintainProfitHolder target = this.target;
    // Calling unbind twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.tv_name = null;
    target.tv_onlineRate = null;
    target.tv_profit = null;
    target.tv_rate = null;
    target.tv_unit = null;
  }
}

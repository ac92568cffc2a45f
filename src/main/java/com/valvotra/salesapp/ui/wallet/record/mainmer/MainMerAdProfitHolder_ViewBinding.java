/*
 * Connects MainMerAdProfitHolder's fields to the views of a row layout and later disconnects them.
 * The constructor looks up each id in the source view and assigns it to the holder. unbind drops
 * those references so the views are no longer held through the holder.
 */
package com.valvotra.salesapp.ui.wallet.record.mainmer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MainMerAdProfitHolder_ViewBinding implements Unbinder {
  private MainMerAdProfitHolder target;

  public MainMerAdProfitHolder_ViewBinding(MainMerAdProfitHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, and the quoted field name goes
    // into that error message.
    target.main = Utils.findRequiredView(source, R.id.mainMer_profit_ad_item_main, "field 'main'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.mainMer_profit_ad_item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_playCount = Utils.findRequiredViewAsType(source, R.id.mainMer_profit_ad_item_tv_playCount, "field 'tv_playCount'", TextView.class);
    target.tv_profit = Utils.findRequiredViewAsType(source, R.id.mainMer_profit_ad_item_tv_profit, "field 'tv_profit'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.mainMer_profit_ad_item_tv_rate, "field 'tv_rate'", TextView.class);
  }

  @Override
  public void unbind() {
    MainMerAdProfitHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.tv_name = null;
    target.tv_playCount = null;
    target.tv_profit = null;
    target.tv_rate = null;
  }
}

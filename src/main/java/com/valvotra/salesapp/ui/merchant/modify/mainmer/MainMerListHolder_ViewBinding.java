/*
 * Fills MainMerListHolder.tv_name from the row view by id and clears it on unbind. The lookup
 * throws if the id is absent or is not a TextView. Unbinding twice throws, because the first call
 * drops the target reference.
 */
package com.valvotra.salesapp.ui.merchant.modify.mainmer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MainMerListHolder_ViewBinding implements Unbinder {
  private MainMerListHolder target;

  public MainMerListHolder_ViewBinding(MainMerListHolder target, View source) {
    this.target = target;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.select_item_tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    MainMerListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}

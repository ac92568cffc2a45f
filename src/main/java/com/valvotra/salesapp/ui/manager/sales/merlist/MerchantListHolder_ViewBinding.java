/*
 * Finds the eight row views of merchant_list_item by id and assigns them to MerchantListHolder's
 * fields, checking each one for presence and type. unbind reverses this by clearing the target and
 * setting every field to null. A second call throws IllegalStateException because the target is
 * already gone.
 */
package com.valvotra.salesapp.ui.manager.sales.merlist;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MerchantListHolder_ViewBinding implements Unbinder {
  private MerchantListHolder target;

  public MerchantListHolder_ViewBinding(MerchantListHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_address, "field 'tv_address'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_count, "field 'tv_count'", TextView.class);
    target.tv_count_using = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_count_using, "field 'tv_count_using'", TextView.class);
    target.tv_count_charge0 = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_count_charge0, "field 'tv_count_charge0'", TextView.class);
    target.tv_count_error = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_count_error, "field 'tv_count_error'", TextView.class);
    // v_main is typed as ConstraintLayout, so the view with this id must be one, or this lookup
    // throws.
    target.v_main = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_ll_main, "field 'v_main'", ConstraintLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    MerchantListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_address = null;
    target.tv_count = null;
    target.tv_count_using = null;
    target.tv_count_charge0 = null;
    target.tv_count_error = null;
    target.v_main = null;
    target.iv_img = null;
  }
}

/*
 * Binds and clears the four view fields of a sales row holder; unbind works once per binding.
 */
package com.valvotra.salesapp.ui.online;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class OnlineSaleHolder_ViewBinding implements Unbinder {
  private OnlineSaleHolder target;

  public OnlineSaleHolder_ViewBinding(OnlineSaleHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the row layout or the view has another type; the
    // quoted text names the field in that error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.online_sale_item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.online_sale_item_tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.online_sale_item_tv_phone, "field 'tv_phone'", TextView.class);
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.online_sale_item_cl_main, "field 'cl_main'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OnlineSaleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind throws at the check above.
    this.target = null;

    target.tv_name = null;
    target.tv_rate = null;
    target.tv_phone = null;
    target.cl_main = null;
  }
}

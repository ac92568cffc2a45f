/*
 * Binds and clears the view fields of a merchant row holder: the constructor finds each view by id
 * in the row layout and stores it on the holder, and unbind nulls them again. unbind works once
 * per binding.
 */
package com.valvotra.salesapp.ui.online;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class OnlineMerHolder_ViewBinding implements Unbinder {
  private OnlineMerHolder target;

  public OnlineMerHolder_ViewBinding(OnlineMerHolder target, View source) {
    this.target = target;

    // Fails if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.tv_merName = Utils.findRequiredViewAsType(source, R.id.online_mer_item_tv_mer_name, "field 'tv_merName'", TextView.class);
    target.tv_saleName = Utils.findRequiredViewAsType(source, R.id.online_mer_item_tv_sale_name, "field 'tv_saleName'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.online_mer_item_tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.online_mer_item_tv_rate, "field 'tv_rate'", TextView.class);
    target.iv_face = Utils.findRequiredViewAsType(source, R.id.online_mer_item_iv_img, "field 'iv_face'", ImageView.class);
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.online_mer_item_cl_main, "field 'cl_main'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OnlineMerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.tv_merName = null;
    target.tv_saleName = null;
    target.tv_phone = null;
    target.tv_rate = null;
    target.iv_face = null;
    target.cl_main = null;
  }
}

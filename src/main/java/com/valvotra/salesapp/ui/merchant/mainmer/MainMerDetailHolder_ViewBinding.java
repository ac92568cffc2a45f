/*
 * Looks up each of the merchant item's eight views by id in the source view and stores it in the
 * matching holder field. unbind sets all eight back to null and lets go of the holder.
 */
package com.valvotra.salesapp.ui.merchant.mainmer;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MainMerDetailHolder_ViewBinding implements Unbinder {
  private MainMerDetailHolder target;

  /**
   * Each lookup checks the field's type, so changing a view's class in the layout without changing
   * the field makes construction fail.
   */
  public MainMerDetailHolder_ViewBinding(MainMerDetailHolder target, View source) {
    this.target = target;

    // The quoted names appear only in the error raised when a view is missing.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_address, "field 'tv_address'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_count, "field 'tv_count'", TextView.class);
    target.v_main = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_ll_main, "field 'v_main'", ConstraintLayout.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_contact, "field 'tv_contact'", TextView.class);
    target.tv_contactTel = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_contactTel, "field 'tv_contactTel'", TextView.class);
    target.tv_imgCount = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_imgCount, "field 'tv_imgCount'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainMerDetailHolder target = this.target;
    // The target is cleared before the fields, so a second unbind hits the null check and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_address = null;
    target.tv_count = null;
    target.v_main = null;
    target.tv_contact = null;
    target.tv_contactTel = null;
    target.tv_imgCount = null;
    target.iv_img = null;
  }
}

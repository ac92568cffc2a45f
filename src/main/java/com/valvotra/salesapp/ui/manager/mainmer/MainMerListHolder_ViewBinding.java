/*
 * Connects a MainMerListHolder's eight view fields to views found by id in the row layout, and
 * clears them on unbind. Each lookup throws if the id is not found in the source view or the view
 * is not of the stated class. The layout must therefore contain all eight ids with matching view
 * types.
 */
package com.valvotra.salesapp.ui.manager.mainmer;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MainMerListHolder_ViewBinding implements Unbinder {
  private MainMerListHolder target;

  public MainMerListHolder_ViewBinding(MainMerListHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.mainmer_list_item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.mainmer_list_item_tv_address, "field 'tv_address'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.mainmer_list_item_tv_count, "field 'tv_count'", TextView.class);
    target.tv_count_using = Utils.findRequiredViewAsType(source, R.id.mainmer_list_item_tv_count_using, "field 'tv_count_using'", TextView.class);
    // The message string names the field, so a failed lookup points straight at the holder field
    // involved.
    target.tv_count_charge0 = Utils.findRequiredViewAsType(source, R.id.mainmer_list_item_tv_count_charge0, "field 'tv_count_charge0'", TextView.class);
    target.tv_count_error = Utils.findRequiredViewAsType(source, R.id.mainmer_list_item_tv_count_error, "field 'tv_count_error'", TextView.class);
    target.v_main = Utils.findRequiredViewAsType(source, R.id.mainmer_list_item_ll_main, "field 'v_main'", ConstraintLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.mainmer_list_item_iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first lets the null check detect a second
    // unbind.
    MainMerListHolder target = this.target;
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

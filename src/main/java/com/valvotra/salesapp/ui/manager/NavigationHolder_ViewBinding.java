/*
 * Connects a NavigationHolder's four view fields to views found by id in the row layout, and
 * clears them again on unbind. Each lookup throws if its id is missing from the source view, and
 * unbind can run only once.
 */
package com.valvotra.salesapp.ui.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class NavigationHolder_ViewBinding implements Unbinder {
  private NavigationHolder target;

  public NavigationHolder_ViewBinding(NavigationHolder target, View source) {
    this.target = target;

    target.v_item = Utils.findRequiredView(source, R.id.navigation_v_item, "field 'v_item'");
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.navigation_item_iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.navigation_item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.navigation_item_tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_item = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_value = null;
  }
}

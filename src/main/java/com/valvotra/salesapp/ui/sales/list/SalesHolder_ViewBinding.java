/*
 * Looks up the letter, name and container views of a sales row by id and assigns them to the
 * holder's fields, with no click listeners. unbind clears those fields and throws
 * IllegalStateException if it is called again after the first time.
 */
package com.valvotra.salesapp.ui.sales.list;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class SalesHolder_ViewBinding implements Unbinder {
  private SalesHolder target;

  public SalesHolder_ViewBinding(SalesHolder target, View source) {
    this.target = target;

    target.tv_letter = Utils.findRequiredViewAsType(source, R.id.sales_list_item_tv_letter, "field 'tv_letter'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.sales_list_item_tv_name, "field 'tv_name'", TextView.class);
    target.v_main = Utils.findRequiredViewAsType(source, R.id.sales_list_item_main, "field 'v_main'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SalesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_letter = null;
    target.tv_name = null;
    target.v_main = null;
  }
}

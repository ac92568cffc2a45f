/*
 * Looks up the row's four text views and its main layout by id inside the row view and assigns
 * them to MaintainManagerItemHolder's fields. A lookup throws if an id is missing or a view has a
 * different type. unbind sets the fields to null and fails on a second call.
 */
package com.valvotra.salesapp.ui.manager.maintain;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MaintainManagerItemHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what the second-call check tests.
   */
  private MaintainManagerItemHolder target;

  public MaintainManagerItemHolder_ViewBinding(MaintainManagerItemHolder target, View source) {
    this.target = target;

    // Each description string appears only in the exception message when its lookup fails.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.maintain_item_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.maintain_item_device_no, "field 'tv_num'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.maintain_item_phone, "field 'tv_phone'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.maintain_item_device_rate, "field 'tv_rate'", TextView.class);
    target.v_main = Utils.findRequiredViewAsType(source, R.id.maintain_item_main, "field 'v_main'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MaintainManagerItemHolder target = this.target;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_num = null;
    target.tv_phone = null;
    target.tv_rate = null;
    target.v_main = null;
  }
}

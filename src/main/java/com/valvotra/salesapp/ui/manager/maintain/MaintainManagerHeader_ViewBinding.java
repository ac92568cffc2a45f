/*
 * Finds the stats view's two text views and its main layout by id and stores them in
 * MaintainManagerHeader's fields. A lookup throws if an id is missing or the view has another
 * type. unbind sets the fields back to null and may run only once.
 */
package com.valvotra.salesapp.ui.manager.maintain;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MaintainManagerHeader_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the binding as released.
   */
  private MaintainManagerHeader target;

  public MaintainManagerHeader_ViewBinding(MaintainManagerHeader target, View source) {
    this.target = target;

    target.tv_deviceNo = Utils.findRequiredViewAsType(source, R.id.maintain_header_device_no, "field 'tv_deviceNo'", TextView.class);
    target.tv_onlineRate = Utils.findRequiredViewAsType(source, R.id.maintain_header_device_rate, "field 'tv_onlineRate'", TextView.class);
    target.v_main = Utils.findRequiredViewAsType(source, R.id.maintain_header_main, "field 'v_main'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MaintainManagerHeader target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_deviceNo = null;
    target.tv_onlineRate = null;
    target.v_main = null;
  }
}

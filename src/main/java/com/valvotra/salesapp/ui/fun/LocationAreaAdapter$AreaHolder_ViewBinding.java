/*
 * ButterKnife binding that fills one AreaHolder's name, address and row container from the row
 * layout and nulls them on unbind. It wires no clicks: LocationAreaAdapter attaches the row
 * listener in bindHolder.
 */
package com.valvotra.salesapp.ui.fun;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class LocationAreaAdapter$AreaHolder_ViewBinding implements Unbinder {
  private LocationAreaAdapter.AreaHolder target;

  public LocationAreaAdapter$AreaHolder_ViewBinding(LocationAreaAdapter.AreaHolder target,
      View source) {
    this.target = target;

    target.areaTvName = Utils.findRequiredViewAsType(source, R.id.area_tv_name, "field 'areaTvName'", TextView.class);
    target.areaTvAddress = Utils.findRequiredViewAsType(source, R.id.area_tv_address, "field 'areaTvAddress'", TextView.class);
    target.areaVMain = Utils.findRequiredViewAsType(source, R.id.area_v_main, "field 'areaVMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LocationAreaAdapter.AreaHolder target = this.target;
    // A second unbind on the same binding throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaTvName = null;
    target.areaTvAddress = null;
    target.areaVMain = null;
  }
}

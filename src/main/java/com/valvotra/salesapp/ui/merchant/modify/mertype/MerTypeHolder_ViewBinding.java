package com.valvotra.salesapp.ui.merchant.modify.mertype;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

/**
 * Assigns MerTypeHolder.tv_name from the row view by id and nulls it on unbind. The lookup throws
 * when the id is missing or is not a TextView. A second unbind throws because the target is
 * cleared on the first.
 */
public class MerTypeHolder_ViewBinding implements Unbinder {
  private MerTypeHolder target;

  public MerTypeHolder_ViewBinding(MerTypeHolder target, View source) {
    this.target = target;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.select_item_tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    MerTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}

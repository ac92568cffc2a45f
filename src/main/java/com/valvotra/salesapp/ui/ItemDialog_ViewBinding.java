/*
 * ButterKnife binding for ItemDialog: it looks up the required RecyclerView by id in the source
 * view and assigns it to the dialog's field, and unbind clears that field.
 */
package com.valvotra.salesapp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class ItemDialog_ViewBinding implements Unbinder {
  private ItemDialog target;

  public ItemDialog_ViewBinding(ItemDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type.
    target.dialogItemList = Utils.findRequiredViewAsType(source, R.id.dialog_item_list, "field 'dialogItemList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ItemDialog target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogItemList = null;
  }
}

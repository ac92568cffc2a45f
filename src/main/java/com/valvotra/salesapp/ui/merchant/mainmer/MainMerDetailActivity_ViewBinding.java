/*
 * Binds the activity's refresh view and terminal list by id when constructed, and clears both
 * fields on unbind. A second unbind throws IllegalStateException.
 */
package com.valvotra.salesapp.ui.merchant.mainmer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class MainMerDetailActivity_ViewBinding implements Unbinder {
  private MainMerDetailActivity target;

  public MainMerDetailActivity_ViewBinding(MainMerDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source view or has another type,
    // and its message names the quoted field.
    target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.main_mer_detail_sv_refresh, "field 'sv_refresh'", SpringView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.main_mer_detail_rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainMerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_refresh = null;
    target.rv_list = null;
  }
}

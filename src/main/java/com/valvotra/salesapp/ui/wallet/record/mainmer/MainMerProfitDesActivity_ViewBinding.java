/*
 * Links MainMerProfitDesActivity's refresh container and list fields to their views in the
 * activity's content view, and releases them on unbind.
 */
package com.valvotra.salesapp.ui.wallet.record.mainmer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class MainMerProfitDesActivity_ViewBinding implements Unbinder {
  private MainMerProfitDesActivity target;

  public MainMerProfitDesActivity_ViewBinding(MainMerProfitDesActivity target, View source) {
    this.target = target;

    // Both lookups are required and typed. A missing id, or a view of another class, throws an
    // error naming the quoted field.
    target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.main_mer_detail_sv_refresh, "field 'sv_refresh'", SpringView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.main_mer_detail_rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainMerProfitDesActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_refresh = null;
    target.rv_list = null;
  }
}

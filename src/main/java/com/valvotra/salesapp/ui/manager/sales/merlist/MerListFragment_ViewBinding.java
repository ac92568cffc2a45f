/*
 * Finds the refresh container and the recycler view in MerListFragment's layout and assigns them
 * to its fields. unbind sets them to null again and throws if it is called a second time.
 */
package com.valvotra.salesapp.ui.manager.sales.merlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class MerListFragment_ViewBinding implements Unbinder {
  private MerListFragment target;

  public MerListFragment_ViewBinding(MerListFragment target, View source) {
    this.target = target;

    target.springView = Utils.findRequiredViewAsType(source, R.id.manager_refresh, "field 'springView'", SpringView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.manager_rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerListFragment target = this.target;
    // target is cleared on the first call, which is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.springView = null;
    target.rv_list = null;
  }
}

/*
 * Assigns the activity's refresh container and record list from the content view by id, requiring
 * each to exist with the expected type. unbind sets both back to null, and a second unbind throws.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class MaintainIncomeRecordActivity_ViewBinding implements Unbinder {
  private MaintainIncomeRecordActivity target;

  public MaintainIncomeRecordActivity_ViewBinding(MaintainIncomeRecordActivity target,
      View source) {
    this.target = target;

    // These must be set before setupList hands them to RefreshHelper, which is why onCreate binds
    // before building the list.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.income_record_list, "field 'rv_list'", RecyclerView.class);
    target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.income_record_refresh, "field 'sv_refresh'", SpringView.class);
  }

  @Override
  public void unbind() {
    MaintainIncomeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.sv_refresh = null;
  }
}

/*
 * Binds the three views the online-rate screen uses and nulls them on unbind, which works once.
 */
package com.valvotra.salesapp.ui.online;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class OnlineRateActivity_ViewBinding implements Unbinder {
  private OnlineRateActivity target;

  public OnlineRateActivity_ViewBinding(OnlineRateActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, so the layout must hold
    // all three.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.online_rv_content, "field 'rv_content'", RecyclerView.class);
    target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.online_sv_refresh, "field 'sv_refresh'", SpringView.class);
    target.tv_allRate = Utils.findRequiredViewAsType(source, R.id.online_tv_all_rate, "field 'tv_allRate'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineRateActivity target = this.target;
    // A repeated unbind throws because the target is cleared just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.sv_refresh = null;
    target.tv_allRate = null;
  }
}

/*
 * Binds the list and refresh views of the maintenance-earnings screen by id and type, failing if
 * either is missing, and nulls them on unbind. A second unbind throws because the first one
 * cleared the target.
 */
package com.valvotra.salesapp.ui.wallet.onlinerate;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class OnlineRateProfitActivity_ViewBinding implements Unbinder {
    private OnlineRateProfitActivity target;

    public OnlineRateProfitActivity_ViewBinding(OnlineRateProfitActivity target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.online_rate_profit_list,
            "field 'rv_list'", RecyclerView.class);
        target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.online_rate_profit_refresh,
            "field 'sv_refresh'", SpringView.class);
    }

    @Override
    public void unbind() {
        OnlineRateProfitActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this first is what makes a repeated unbind detectable.
        this.target = null;

        target.rv_list = null;
        target.sv_refresh = null;
    }
}

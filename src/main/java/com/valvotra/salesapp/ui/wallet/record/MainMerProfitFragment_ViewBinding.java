/*
 * Assigns the fragment's RecyclerView and SpringView from its inflated layout by id and serves as
 * the Unbinder that ButterKnife.bind hands back. unbind clears both fields, and because it nulls
 * target first, a repeated call throws IllegalStateException rather than acting twice.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class MainMerProfitFragment_ViewBinding implements Unbinder {
    private MainMerProfitFragment target;

    public MainMerProfitFragment_ViewBinding(MainMerProfitFragment target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.mainMer_wallet_income_rv_list, "field 'rv_list'", RecyclerView.class);
        target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.mainMer_wallet_income_refresh, "field 'sv_refresh'", SpringView.class);
    }

    @Override
    public void unbind() {
        MainMerProfitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.sv_refresh = null;
    }
}

/*
 * Wires the two bound fields of the detail screen to their views and clears them again on unbind.
 * The constructor looks each view up by id and type, and unbind may run only once: a second call
 * throws because the target is already null.
 */
package com.valvotra.salesapp.ui.wallet.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class DetailActivity_ViewBinding implements Unbinder {
    private DetailActivity target;

    public DetailActivity_ViewBinding(DetailActivity target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.wallet_detail_rv_list,
            "field 'rv_list'", RecyclerView.class);
        target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.wallet_detail_refresh,
            "field 'sv_refresh'", SpringView.class);
    }

    @Override
    public void unbind() {
        DetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first is what makes any later unbind fail fast.
        this.target = null;

        target.rv_list = null;
        target.sv_refresh = null;
    }
}

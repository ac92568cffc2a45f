/*
 * Assigns the activity's RecyclerView and SpringView from its content view by id and clears both
 * references on unbind; because target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class IncomeRecordActivity_ViewBinding implements Unbinder {
    private IncomeRecordActivity target;

    public IncomeRecordActivity_ViewBinding(IncomeRecordActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type throws here with the field name in the message.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.income_record_list, "field 'rv_list'", RecyclerView.class);
        target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.income_record_refresh, "field 'sv_refresh'", SpringView.class);
    }

    @Override
    public void unbind() {
        IncomeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.sv_refresh = null;
    }
}

/*
 * Looks up the row's ConstraintLayout and two TextViews by id in the item view and stores them on
 * the holder; a missing id or mismatched type throws with the field name. unbind clears the three
 * fields and nulls target first, so calling it again throws IllegalStateException.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MainMerProfitItemHolder_ViewBinding implements Unbinder {
    private MainMerProfitItemHolder target;

    public MainMerProfitItemHolder_ViewBinding(MainMerProfitItemHolder target, View source) {
        this.target = target;

        target.main = Utils.findRequiredViewAsType(source, R.id.main_mer_profit_record_item_ll_main, "field 'main'", ConstraintLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.main_mer_profit_record_item_tv_time, "field 'tv_time'", TextView.class);
        target.tv_profit = Utils.findRequiredViewAsType(source, R.id.main_mer_profit_record_item_tv_profit, "field 'tv_profit'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is set to null.
        MainMerProfitItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main = null;
        target.tv_time = null;
        target.tv_profit = null;
    }
}

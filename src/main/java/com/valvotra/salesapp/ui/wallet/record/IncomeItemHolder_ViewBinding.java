/*
 * Looks up each bound view of an IncomeItemHolder in the given source view and stores it on the
 * holder's fields, then drops those references on unbind so the holder no longer keeps the views.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class IncomeItemHolder_ViewBinding implements Unbinder {
    private IncomeItemHolder target;

    /**
     * Utils.findRequiredViewAsType throws with the field name in its message if an id is missing
     * from the layout or the view has another type, so a layout change fails here rather than as a
     * later null.
     */
    public IncomeItemHolder_ViewBinding(IncomeItemHolder target, View source) {
        this.target = target;

        target.main = Utils.findRequiredViewAsType(source, R.id.income_record_item_main, "field 'main'", ConstraintLayout.class);
        target.tv_deviceId = Utils.findRequiredViewAsType(source, R.id.income_record_item_tv_device, "field 'tv_deviceId'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.income_record_item_tv_time, "field 'tv_time'", TextView.class);
        target.tv_cost = Utils.findRequiredViewAsType(source, R.id.income_record_item_tv_cost, "field 'tv_cost'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.income_record_item_tv_duration, "field 'tv_duration'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes any second unbind throw
        // instead of clearing the fields again; each binding can be unbound once.
        IncomeItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main = null;
        target.tv_deviceId = null;
        target.tv_time = null;
        target.tv_cost = null;
        target.tv_duration = null;
    }
}

/*
 * Assigns the activity's ViewPager and TabLayout fields from the source view by id, throwing with
 * the field name if either id is missing or has another view type, and clears both fields on
 * unbind; because unbind nulls target first, a second call throws IllegalStateException.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MainMerIncomeRecordActivity_ViewBinding implements Unbinder {
    private MainMerIncomeRecordActivity target;

    public MainMerIncomeRecordActivity_ViewBinding(MainMerIncomeRecordActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.mainMer_wallet_income_record_vp, "field 'viewPager'", ViewPager.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.mainMer_wallet_income_record_tab, "field 'tablayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MainMerIncomeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tablayout = null;
    }
}

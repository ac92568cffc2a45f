/*
 * Connects a MerchantDetailActivity to its layout. The constructor finds the refresh container,
 * the list, the add row and the edit label inside the given root view and stores them in the
 * activity's fields. Clicks on the add row and on the edit label both go to the activity's single
 * onViewClicked(View). unbind undoes this: it nulls the four fields and removes both click
 * listeners, and it can run only once per binding.
 */
package com.valvotra.salesapp.ui.merchant.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class MerchantDetailActivity_ViewBinding implements Unbinder {
    private MerchantDetailActivity target;

    /**
     * Kept apart from the activity's ll_add field, so unbind can still remove the listener after
     * that field has been nulled.
     */
    private View viewLlAdd;
    private View viewTvEdit;

    public MerchantDetailActivity_ViewBinding(final MerchantDetailActivity target, View source) {
        this.target = target;

        View view;
        target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.merchant_detail_sv_refresh, "field 'sv_refresh'", SpringView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.merchant_detail_rv_list, "field 'rv_list'", RecyclerView.class);
        // Looked up once as a plain View, so the same reference serves the typed field, this
        // class's own copy and the listener; a missing id makes the required lookup fail here.
        view = Utils.findRequiredView(source, R.id.merchant_detail_ll_add, "field 'll_add' and method 'onViewClicked'");
        target.ll_add = Utils.castView(view, R.id.merchant_detail_ll_add, "field 'll_add'", LinearLayout.class);
        viewLlAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners pass the tapped view, so onViewClicked has to tell the add row
                // and the edit label apart by that argument.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.merchant_detail_tv_edit, "field 'tv_edit' and method 'onViewClicked'");
        target.tv_edit = Utils.castView(view, R.id.merchant_detail_tv_edit, "field 'tv_edit'", TextView.class);
        viewTvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MerchantDetailActivity target = this.target;
        // The first unbind leaves target null, so a second call fails here instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sv_refresh = null;
        target.rv_list = null;
        target.ll_add = null;
        target.tv_edit = null;

        // Removing the listeners drops the anonymous listeners, which hold the activity, from the
        // views.
        viewLlAdd.setOnClickListener(null);
        viewLlAdd = null;
        viewTvEdit.setOnClickListener(null);
        viewTvEdit = null;
    }
}

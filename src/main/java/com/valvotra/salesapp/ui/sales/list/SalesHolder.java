/*
 * Holds one sales row: a group-letter label, the salesperson's name and the clickable row
 * container. They are bound from the item view at construction so SalesListAdapter can fill or
 * hide them per position.
 */
package com.valvotra.salesapp.ui.sales.list;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;

class SalesHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.sales_list_item_tv_letter)
    TextView tv_letter;
    @BindView(R.id.sales_list_item_tv_name)
    TextView tv_name;
    @BindView(R.id.sales_list_item_main)
    ConstraintLayout v_main;

    SalesHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

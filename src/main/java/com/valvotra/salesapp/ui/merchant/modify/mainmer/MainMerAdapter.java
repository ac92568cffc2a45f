/*
 * Turns a list of merchant categories into clickable rows on a header/footer adapter. The list is
 * held by reference, so the owner fills it and the row count follows its current size. A tap on a
 * row's name label looks the category up by position and passes it to the optional listener.
 */
package com.valvotra.salesapp.ui.merchant.modify.mainmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.MerchantCategory;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

public class MainMerAdapter extends HeaderFooterAdapter<MainMerListHolder> {

    /**
     * Shared with the caller rather than copied; a null list counts as zero rows.
     */
    private List<MerchantCategory> items;
    private OnItemClickListener itemListener;

    MainMerAdapter(List<MerchantCategory> items) {
        this.items = items;
    }

    /**
     * Returns this so it can be chained straight after the constructor.
     */
    public MainMerAdapter setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    @Override
    protected int getDataItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MainMerListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(MainMerListHolder holder, int position) {
        bindHolder(holder, position);
    }

    public MainMerListHolder createHolder(ViewGroup parent, int viewType) {
        return new MainMerListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_type_item_layout, parent, false));
    }

    public void bindHolder(MainMerListHolder holder, int position) {
        holder.bindData(items.get(position));
        // Set again on every bind, so a recycled holder reports the position it was last bound to.
        holder.tv_name.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View view) {
        // With no listener set, a tap does nothing.
        if (itemListener != null) itemListener.onItemClick(items.get(position));
    }

    interface OnItemClickListener {
        void onItemClick(MerchantCategory item);
    }


}

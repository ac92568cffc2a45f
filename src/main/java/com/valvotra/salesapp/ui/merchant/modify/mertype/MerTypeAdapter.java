/*
 * Turns a list of merchant types into clickable rows on a header/footer adapter. The list is kept
 * by reference, so the owning screen fills it and the row count tracks its size. Tapping a row's
 * name label fetches the type at that position and forwards it to the optional listener.
 */
package com.valvotra.salesapp.ui.merchant.modify.mertype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.MerchantType;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

public class MerTypeAdapter extends HeaderFooterAdapter<MerTypeHolder> {

    /**
     * Not copied; the caller's list is used directly, and null means zero rows.
     */
    private List<MerchantType> items;
    private OnItemClickListener itemListener;

    MerTypeAdapter(List<MerchantType> items) {
        this.items = items;
    }

    /**
     * Returns the adapter so it can be chained onto the constructor call.
     */
    public MerTypeAdapter setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    @Override
    protected int getDataItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MerTypeHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(MerTypeHolder holder, int position) {
        bindHolder(holder, position);
    }

    public MerTypeHolder createHolder(ViewGroup parent, int viewType) {
        return new MerTypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_type_item_layout, parent, false));
    }

    public void bindHolder(MerTypeHolder holder, int position) {
        holder.bindData(items.get(position));
        // Reattached on each bind, so a recycled holder reports its latest bound position.
        holder.tv_name.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View view) {
        // Without a listener, taps are ignored.
        if (itemListener != null) itemListener.onItemClick(items.get(position));
    }

    interface OnItemClickListener {
        void onItemClick(MerchantType item);
    }


}

/*
 * Shows merchant rows under an optional header, filling each row from a MerchantInfo and sending
 * taps on a row to the listener's merchant callback. The base adapter asks for the data row count,
 * creates row holders and binds them by position.
 */
package com.valvotra.salesapp.ui.online;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.merchant.MerchantInfo;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

public class OnlineMerAdapter extends HeaderFooterAdapter<OnlineMerHolder> {

    /**
     * Kept by reference, so rows follow later changes the caller makes to this list.
     */
    private List<MerchantInfo> items;
    private OnlineItemListener listener;

    OnlineMerAdapter(List<MerchantInfo> infos) {
        this.items = infos;
    }

    public OnlineMerAdapter setListener(OnlineItemListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getDataItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public OnlineMerHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new OnlineMerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.online_rate_mer_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(OnlineMerHolder viewHolder, int position) {
        viewHolder.bindData(items.get(position));
        viewHolder.cl_main.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        // With no listener set, taps do nothing.
        if (listener != null) {
            listener.onMerchantClick(items.get(position));
        }
    }
}

/*
 * Shows sales-staff rows under an optional header, filling each row from a MerchantInfo and
 * sending taps on a row to the listener's sale callback. It matches the merchant adapter except
 * for layout, holder and callback.
 */
package com.valvotra.salesapp.ui.online;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.merchant.MerchantInfo;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

public class OnlineSaleAdapter extends HeaderFooterAdapter<OnlineSaleHolder> {

    /**
     * Held by reference, so rows follow the caller's changes to this list.
     */
    private List<MerchantInfo> infos;
    private OnlineItemListener listener;

    OnlineSaleAdapter(List<MerchantInfo> infos) {
        this.infos = infos;
    }

    public OnlineSaleAdapter setListener(OnlineItemListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getDataItemCount() {
        // A null list counts as zero rows.
        return infos == null ? 0 : infos.size();
    }
    @Override
    public OnlineSaleHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new OnlineSaleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.online_rate_sale_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(OnlineSaleHolder viewHolder, int position) {
        viewHolder.bindData(infos.get(position));
        viewHolder.cl_main.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        // Without a listener a tap does nothing.
        if (listener != null) {
            listener.onSaleClick(infos.get(position));
        }
    }
}

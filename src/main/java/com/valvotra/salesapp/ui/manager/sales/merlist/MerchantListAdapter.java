/*
 * Turns a merchant list into MerchantListHolder rows inside a header/footer-aware adapter and
 * reports row taps through OnMerchantClickListener. It reads the list it was given on every count
 * and bind, so the rows follow that list's current contents.
 */
package com.valvotra.salesapp.ui.manager.sales.merlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.MerchantInfo;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

class MerchantListAdapter extends HeaderFooterAdapter<MerchantListHolder> {

    private List<MerchantInfo> merchants;
    private OnMerchantClickListener listener;

    /**
     * Implemented by MerListFragment, which receives the merchant of the tapped row.
     */
    interface OnMerchantClickListener {
        void onMerchantClick(MerchantInfo merchant);
    }

    MerchantListAdapter(List<MerchantInfo> merchants) {
        this.merchants = merchants;
    }

    public MerchantListAdapter setListener(OnMerchantClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getDataItemCount() {
        // Counts only the merchants; the header that MerListFragment sets is not included in this
        // number.
        return merchants.size();
    }

    @Override
    public MerchantListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(MerchantListHolder holder, int position) {
        bindHolder(holder, position);
    }

    @SuppressWarnings("WeakerAccess")
    public MerchantListHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MerchantListHolder(inflater.inflate(R.layout.merchant_list_item, parent, false));
    }

    @SuppressWarnings("WeakerAccess")
    public void bindHolder(MerchantListHolder holder, int position) {
        final MerchantInfo info = merchants.get(position);
        holder.bindMerchant(info);
        // The click listener is replaced on every bind and captures that row's merchant, so a
        // recycled row reports its current item.
        holder.v_main.setOnClickListener(v -> dispatchClick(info, v));
    }

    private void dispatchClick(MerchantInfo info, View v) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onMerchantClick(info);
        }
    }
}

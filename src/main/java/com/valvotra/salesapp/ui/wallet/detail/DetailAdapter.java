/*
 * Adapts the list of withdrawal records to rows under the header/footer base adapter. Row count
 * and row data are read from the list passed in when the adapter is asked, so it shows whatever
 * that list holds at that moment.
 */
package com.valvotra.salesapp.ui.wallet.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.WithdrawRecord;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

class DetailAdapter extends HeaderFooterAdapter<DetailItemHolder> {
    private List<WithdrawRecord> items;

    @Override
    public DetailItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(DetailItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    DetailAdapter(List<WithdrawRecord> items) {
        this.items = items;
    }

    @Override
    protected int getDataItemCount() {
        return items.size();
    }

    public DetailItemHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // parameters and leaves attachment to the RecyclerView.
        return new DetailItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_detail_item_layout, parent, false));
    }

    public void bindHolder(DetailItemHolder holder, int position) {
        // position indexes items directly, so it must be below items.size().
        holder.bind(items.get(position));
    }
}

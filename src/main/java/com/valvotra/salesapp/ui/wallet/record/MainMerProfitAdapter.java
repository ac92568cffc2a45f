/*
 * Shows daily profit rows and reports which row's profit day the user tapped. The holder's own
 * bind method fills each row. Each bind also attaches a click handler that looks up that
 * position's profit day and passes it to the optional OnProfitClickListener set through the
 * chained setter.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.DailyProfit;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

class MainMerProfitAdapter extends HeaderFooterAdapter<MainMerProfitItemHolder> {
    private List<DailyProfit> profits;
    private OnProfitClickListener listener;

    /**
     * Receives the profit day string of the tapped row.
     */
    interface OnProfitClickListener {
        void onProfitSelected(String profitDay);
    }

    @Override
    public MainMerProfitItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(MainMerProfitItemHolder holder, int position) {
        bindItem(holder, position);
    }

    MainMerProfitAdapter(List<DailyProfit> list) {
        this.profits = list;
    }

    /**
     * Returns this so it can be chained onto the constructor; passing null turns callbacks off,
     * because onItemClick checks for null.
     */
    MainMerProfitAdapter setOnProfitClickListener(OnProfitClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getDataItemCount() {
        return profits.size();
    }

    public MainMerProfitItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_mer_profit_list_item, parent, false);
        return new MainMerProfitItemHolder(v);
    }

    public void bindItem(MainMerProfitItemHolder holder, int dataPosition) {
        holder.bind(profits.get(dataPosition));
        // A new lambda is attached on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.main.setOnClickListener((v) -> onItemClick(dataPosition, v));
    }

    private void onItemClick(int dataPosition, View v) {
        // Clicks do nothing when no listener is set. The day is read from the list at click time,
        // not at bind time.
        if (listener != null)
            listener.onProfitSelected(profits.get(dataPosition).getProfitDay());
    }
}

/*
 * Feeds a list of ChainRateItem rows into a RecyclerView through HeaderFooterAdapter. The base
 * class calls onCreateItemViewHolder and onBindItemViewHolder, which pass on to inflateHolder and
 * bindHolder. The list comes from the constructor and is read live, so rows the caller adds appear
 * at the next count and bind.
 */
package com.valvotra.salesapp.ui.wallet.record.mainmer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.ChainRateItem;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

public class MainMerMaintainProfitAdapter extends HeaderFooterAdapter<MainMerMaintainProfitHolder> {

    private List<ChainRateItem> maintainItems;


    @Override
    public MainMerMaintainProfitHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(MainMerMaintainProfitHolder holder, int position) {
        bindHolder(holder, position);
    }

    MainMerMaintainProfitAdapter(List<ChainRateItem> data){
        maintainItems = data;
    }

    @Override
    protected int getDataItemCount() {
        // A null list yields zero rows.
        return maintainItems == null ? 0 : maintainItems.size();
    }

    public MainMerMaintainProfitHolder inflateHolder(ViewGroup parent, int viewType){
        // viewType is ignored, and every row uses the maintenance item layout. It is inflated
        // without attaching, so the RecyclerView adds it itself.
        return new MainMerMaintainProfitHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.main_mer_profit_maintain_item_layout, parent, false)
        );
    }

    public void bindHolder(MainMerMaintainProfitHolder holder,int position) {
        ChainRateItem data = maintainItems.get(position);
        holder.bind(data);
    }
}

/*
 * Feeds a list of ChainProfitItem rows into a RecyclerView, with HeaderFooterAdapter handling the
 * header and footer. The base class calls onCreateItemViewHolder and onBindItemViewHolder, which
 * pass on to inflateHolder and bindHolder. The list is kept by reference from the constructor, so
 * rows the caller adds to it show up at the next count and bind.
 */
package com.valvotra.salesapp.ui.wallet.record.mainmer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.ChainProfitItem;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

public class MainMerAdProfitAdapter extends HeaderFooterAdapter<MainMerAdProfitHolder> {

    private List<ChainProfitItem> adItems;


    @Override
    public MainMerAdProfitHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(MainMerAdProfitHolder holder, int position) {
        bindHolder(holder, position);
    }

    MainMerAdProfitAdapter(List<ChainProfitItem> data){
        adItems = data;
    }

    @Override
    protected int getDataItemCount() {
        // A null list counts as zero rows instead of failing.
        return adItems == null ? 0 : adItems.size();
    }

    public MainMerAdProfitHolder inflateHolder(ViewGroup parent, int viewType){
        return new MainMerAdProfitHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.main_mer_profit_ad_item_layout, parent, false)
        );
    }

    public void bindHolder(MainMerAdProfitHolder holder,int position) {
        // position is used as-is as the list index, so it must fall in 0 to getDataItemCount()
        // minus one.
        ChainProfitItem data = adItems.get(position);
        holder.bind(data);
    }
}

/*
 * Shows Merchant entries as rows in a header/footer-aware list and forwards a tap on a row to an
 * optional listener. The held list supplies both the count and each row's data. Rows are inflated
 * from the merchant list item layout, and a tap on a row's main view hands back the whole Merchant
 * bound to that row.
 */
package com.valvotra.salesapp.ui.manager.mainmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.Merchant;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

class MainMerAdapter extends HeaderFooterAdapter<MainMerListHolder> {

    private List<Merchant> items;

    interface OnMerchantClickListener {
        void onItemClick(Merchant merchant);
    }

    private OnMerchantClickListener listener;

    MainMerAdapter(List<Merchant> items) {
        this.items = items;
    }

    public MainMerAdapter setOnItemClickListener(OnMerchantClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getDataItemCount() {
        return items.size();
    }

    @Override
    public MainMerListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MainMerListHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.main_mer_merchant_list_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(MainMerListHolder holder, int position) {
        Merchant merchant = items.get(position);
        holder.bind(merchant);

        // The Merchant is read once here, so the tap reports the object bound to this row.
        holder.v_main.setOnClickListener(v -> onItemClick(merchant, v));
    }

    private void onItemClick(Merchant merchant, View v) {
        if (listener != null) {
            listener.onItemClick(merchant);
        }
    }

}

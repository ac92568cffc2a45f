/*
 * Binds a list of OptionItem entries into NavigationHolder rows inside a header/footer-aware
 * adapter and reports taps to an optional listener. The held list supplies the item count. Each
 * row is inflated from the navigation item layout. A tap on a row's v_item view sends that row's
 * position and label back to the listener.
 */
package com.valvotra.salesapp.ui.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.OptionItem;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

class NavigationAdapter extends HeaderFooterAdapter<NavigationHolder> {

    private List<OptionItem> items;

    /**
     * Receives the bound position and the label of the tapped item.
     */
    interface OnNavigationClickListener {
        void onItemClick(int position, String label);
    }

    private OnNavigationClickListener listener;

    NavigationAdapter(List<OptionItem> items) {
        this.items = items;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public NavigationAdapter setOnItemClickListener(OnNavigationClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getDataItemCount() {
        return items.size();
    }

    @Override
    public NavigationHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new NavigationHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.navigation_item_layout, parent, false));
    }

    @Override
    public void onBindItemViewHolder(NavigationHolder holder, int position) {
        holder.bind(items.get(position));

        // The click reports the position bound here, together with that item's label.
        holder.v_item.setOnClickListener(v -> onItemClick(position, v));
    }

    /**
     * Without a listener the tap is ignored.
     */
    private void onItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position, items.get(position).getLabel());
        }
    }

}

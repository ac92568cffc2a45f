/*
 * RecyclerView adapter showing one row per PoiItem, built on HeaderFooterAdapter, which takes its
 * data rows from onCreateItemViewHolder, onBindItemViewHolder and getDataItemCount. It holds the
 * caller's list by reference; the owner edits that list and calls notifyDataSetChanged. A row tap
 * hands the bound PoiItem to the ItemClickListener.
 */
package com.valvotra.salesapp.ui.fun;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

class LocationAreaAdapter extends HeaderFooterAdapter {
    private List<PoiItem> items;
    private ItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        // The position is used directly as an index into items.
        bindHolder((AreaHolder) itemViewHolder, position);
    }

    LocationAreaAdapter(List<PoiItem> items) {
        // Stores the caller's list, so later changes to it show up after the caller notifies.
        this.items = items;
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    LocationAreaAdapter setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    protected int getDataItemCount() {
        return items.size();
    }

    public AreaHolder createHolder(ViewGroup parent, int viewType) {
        return new AreaHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_area_layout, parent, false));
    }

    public void bindHolder(AreaHolder holder, int position) {
        PoiItem item = items.get(position);
        holder.areaTvName.setText(item.getTitle());
        holder.areaTvAddress.setText(item.getSnippet());
        // The listener is reset on every bind and captures the item, so a recycled row reports the
        // item it was last bound to.
        holder.areaVMain.setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(PoiItem item, View v) {
        // With no listener set, taps are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    static class AreaHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.area_tv_name)
        TextView areaTvName;
        @BindView(R.id.area_tv_address)
        TextView areaTvAddress;
        @BindView(R.id.area_v_main)
        ConstraintLayout areaVMain;

        AreaHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    interface ItemClickListener {
        void onItemClick(PoiItem item);
    }
}

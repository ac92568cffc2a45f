/*
 * Turns a list of image strings into RecyclerView rows inflated from mer_ad_item_layout. Each row
 * hands its string and the shared showCurrent flag to AdListHolder.showAd. A tap on a row's image
 * is passed by position to an optional OnItemClickListener.
 */
package com.valvotra.salesapp.ui.merchant.post;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;

import java.util.List;

public class AdListAdapter extends RecyclerView.Adapter<AdListHolder> {

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    private boolean showCurrent = false;
    private List<String> imageList;
    private OnItemClickListener listener;

    AdListAdapter(List<String> images) {
        imageList = images;
    }

    /**
     * Returns the adapter so the call can be chained right after the constructor. A null listener
     * leaves taps with no effect.
     */
    public AdListAdapter setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setShowCurrent(boolean showCurrent) {
        this.showCurrent = showCurrent;
        // showCurrent is read by every row at bind time, so all rows are redrawn to apply a new
        // value.
        notifyDataSetChanged();
    }

    @Override public AdListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdListHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.mer_ad_item_layout, parent,
                        false)
        );
    }

    @Override public void onBindViewHolder(AdListHolder holder, int position) {
        // The lambda keeps the position from bind time. The listener is looked up when the tap
        // happens, so it can be set after binding.
        holder.iv_adImg.setOnClickListener(v -> onImageClicked(position, v));
        holder.showAd(imageList.get(position), showCurrent);
    }

    private void onImageClicked(int position, View v) {
        if (listener != null) listener.onItemClick(position);
    }

    @Override public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return imageList == null ? 0 : imageList.size();
    }
}

/*
 * Shows a merchant's images as list items, loading each URL with Glide, and switches all items
 * between a normal state and a delete state. The item count comes from the list given to the
 * constructor, and that same list is passed back on item clicks. A long press on any item turns
 * delete mode on for every item and rebinds them, while setDeleteMode turns it on or off from
 * outside. Item clicks and delete taps go to the listener, if one is set.
 */
package com.valvotra.salesapp.ui.merchant.img;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.media.ActivityItem;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;
import com.valvotra.salesapp.util.DensityUtil;

import java.util.ArrayList;

class MerchantImgAdapter extends HeaderFooterAdapter<MerchantImgHolder> {

    /**
     * Held by reference, not copied, so the caller's changes to this list show up in the count and
     * bindings once the adapter is notified.
     */
    private ArrayList<ActivityItem> imgList;
    private ImgActionListener listener;
    /**
     * Read on every bind to show or hide each item's delete icon, so changing it without a notify
     * call leaves bound items as they were.
     */
    private boolean deleteMode = false;

    MerchantImgAdapter(ArrayList<ActivityItem> imgList) {
        this.imgList = imgList;
    }

    interface ImgActionListener {
        void onItemClick(int position, ArrayList<ActivityItem> imgs);

        void onItemDelete(int position, ActivityItem data);
    }

    MerchantImgAdapter setListener(ImgActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Rebinds all items so that every delete icon matches the new mode.
     */
    void setDeleteMode(boolean isDeleting) {
        deleteMode = isDeleting;
        notifyDataSetChanged();
    }

    @Override
    protected int getDataItemCount() {
        return imgList.size();
    }

    @Override
    public MerchantImgHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createImgHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(MerchantImgHolder holder, int position) {
        bindImgHolder(holder, position);
    }

    public MerchantImgHolder createImgHolder(ViewGroup parent, int viewType) {
        return new MerchantImgHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merchant_img_item_layout, parent, false));
    }

    /**
     * Only positions 0 and 1 get a top margin here: 5dp, converted to pixels for the screen
     * density. A holder reused at a later position has it cleared.
     */
    public void bindImgHolder(MerchantImgHolder holder, int position) {

        // 第一行的两项增加顶部间距
        if (position == 0 || position == 1) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.v_main.getLayoutParams();
            lp.topMargin = DensityUtil.dp2px(holder.iv_img.getContext(), 5.0F);
            holder.v_main.setLayoutParams(lp);
        } else {
            ((RecyclerView.LayoutParams) holder.v_main.getLayoutParams()).topMargin = 0;
        }

        // Glide shows the placeholder drawable while loading and the same drawable if the load
        // fails.
        Glide.with(holder.iv_img.getContext())
                .load(imgList.get(position).getImageUrl())
                .placeholder(R.drawable.ic_img_holder)
                .error(R.drawable.ic_img_holder)
                .into(holder.iv_img);

        holder.iv_delete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);

        // These lambdas capture the position given at bind time, and that position is what the
        // listener receives.
        holder.v_main.setOnClickListener((v) -> onImgClick(position, v));
        holder.v_main.setOnLongClickListener((v) -> onImgLongClick(v));
        holder.iv_delete.setOnClickListener((v) -> onDeleteClick(position, v));
    }

    private void onImgClick(int position, View v){
        if (listener != null) {
            listener.onItemClick(position, imgList);
        }
    }

    // 长按进入删除模式
    private boolean onImgLongClick(View v) {
        // Returning true consumes the long press, so the click listener does not also fire.
        deleteMode = true;
        notifyDataSetChanged();
        return true;
    }

    private void onDeleteClick(int position, View v) {
        if (listener != null) {
            listener.onItemDelete(position, imgList.get(position));
        }
    }
}

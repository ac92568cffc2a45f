/*
 * Shows the sorted sales items below a header, putting a letter label on the first row of each
 * letter group and passing row taps to an ItemClickListener. The items list is kept by reference,
 * so changes its owner makes appear on the next bind.
 */
package com.valvotra.salesapp.ui.sales.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.sales.CategoryItem;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;

import java.util.List;

class SalesListAdapter extends HeaderFooterAdapter<SalesHolder> {
    private List<CategoryItem> items;
    private ItemClickListener itemClickListener;

    SalesListAdapter(List<CategoryItem> items) {
        this.items = items;
    }

    SalesListAdapter setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    protected int getDataItemCount() {
        return items.size();
    }

    @Override
    public SalesHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(SalesHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SalesHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sales_list_item_layout, parent, false);
        return new SalesHolder(view);
    }

    public void bindHolder(SalesHolder holder, int position) {
        // 仅在该首字母的第一条显示字母
        if (position == indexOfLetter(letterAt(position))) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(items.get(position).getLetter());
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }

        holder.tv_name.setText(items.get(position).getUserName());
        // The listener captures the position given to this bind and reports the item at that index
        // when tapped.
        holder.v_main.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        // With no listener set, taps do nothing.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(items.get(position));
        }
    }

    private int letterAt(int position) {
        return items.get(position).getLetter().toUpperCase().charAt(0);
    }

    private int indexOfLetter(int letter) {
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).getLetter().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }


    interface ItemClickListener {
        void onItemClick(CategoryItem item);
    }
}

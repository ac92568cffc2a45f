/*
 * RecyclerView adapter that adds an optional header and footer around data rows supplied by the
 * subclass. getItemCount caches the data count in itemCount, and getItemViewType reads that cache
 * to decide which positions are header or footer, so it relies on getItemCount having run first.
 * The two reserved view types make onCreateViewHolder wrap the stored header or footer view, and
 * any other type goes to onCreateItemViewHolder. Binding skips header and footer holders and
 * passes data positions to the subclass.
 */
package com.valvotra.salesapp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带页头页脚的RecyclerViewAdapter
 */

public abstract class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view types; onCreateViewHolder handles these two and passes every other type to the
     * subclass.
     */
    private static final int TYPE_HEADER = 1911;
    private static final int TYPE_FOOTER = 2184;

    private View headerView;
    private View footerView;

    /**
     * Cached copy of getDataItemCount, written in getItemCount and read in getItemViewType.
     */
    private int itemCount = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The single stored header view is reused as the holder's view, with full width and
            // wrapped height.
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderViewHolder(headerView);
        } else if (viewType == TYPE_FOOTER) {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(footerView);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected boolean hasFooter() {
        return footerView != null;
    }

    protected abstract int getDataItemCount();

    @Override
    public int getItemCount() {
        itemCount = getDataItemCount();
        // The header counts only when there is no data, and the footer counts whenever it is set.
        // Example: 0 data rows with header and footer gives 2; 5 rows with both gives 6; 5 rows
        // with only a header gives 5.
        return itemCount + (itemCount == 0 && headerView != null ? 1 : 0) + (footerView == null ? 0 : 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {                             //header view

        } else if (holder instanceof NullViewHolder) {                        //null view

        } else if (holder instanceof FooterViewHolder) {                      //footer view

        } else {
            // The offset matches getItemViewType placing the footer at position 0 when data
            // exists. Example: with a footer, position 1 binds data index 0.
            onBindItemViewHolder((VH) holder, position - (footerView == null ? 0 : 1));
        }
    }

    public abstract void onBindItemViewHolder(VH holder, int position);

    @Override
    public int getItemViewType(int position) {
        if (headerView != null || footerView != null) {
            // With no data: header only gives the header at 0; footer only gives the footer at 0;
            // both give the footer at 0 and the header at 1.
            if (itemCount <= 0) {
                if (position == 0 && footerView == null) {
                    return TYPE_HEADER;
                } else if (position == 0 && headerView == null) {
                    return TYPE_FOOTER;
                } else if (position == 0) {
                    return TYPE_FOOTER;
                } else {
                    return TYPE_HEADER;
                }
            } else {
                // With data and a footer, position 0 is the footer and every other position uses
                // the default view type.
                if (position == 0 && footerView != null) {
                    return TYPE_FOOTER;
                } else {
                    return super.getItemViewType(position);
                }
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    private static class NullViewHolder extends RecyclerView.ViewHolder {
        protected NullViewHolder() {
            super(null);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}

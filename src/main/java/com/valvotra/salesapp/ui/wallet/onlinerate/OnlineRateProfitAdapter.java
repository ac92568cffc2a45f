/*
 * Adapts online-rate items to rows under the header/footer base adapter, reading the count and the
 * rows from the list it was given. Besides binding each row's text, it sets the row's top margin
 * by position, so the first data row is spaced away from whatever sits above it.
 */
package com.valvotra.salesapp.ui.wallet.onlinerate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.OnlineRateItem;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;
import com.valvotra.salesapp.util.DensityUtil;

import java.util.List;

class OnlineRateProfitAdapter extends HeaderFooterAdapter<OnlineRateProfitItemHolder> {
    private List<OnlineRateItem> items;

    @Override
    public OnlineRateProfitItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(OnlineRateProfitItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    OnlineRateProfitAdapter(List<OnlineRateItem> items) {
        this.items = items;
    }

    @Override
    protected int getDataItemCount() {
        return items.size();
    }

    public OnlineRateProfitItemHolder createHolder(ViewGroup parent, int viewType) {
        return new OnlineRateProfitItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.online_rate_profit_item, parent, false));
    }

    public void bindHolder(OnlineRateProfitItemHolder holder, int position) {
        // The cast holds only while main is the root view of the row layout, since only the
        // RecyclerView's direct children carry RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.main.getLayoutParams();
        // Only the first item gets a top margin, smaller when the extra view is present
        if(position==0) {
            if (!hasFooter()) {
                params.topMargin = DensityUtil.dp2px(holder.main.getContext(), 20.0F);
                holder.main.setLayoutParams(params);
            }else{
                params.topMargin = DensityUtil.dp2px(holder.main.getContext(), 5.0F);
                holder.main.setLayoutParams(params);
            }
        }else{
            // Rows other than the first are set back to zero explicitly, because a recycled holder
            // may still carry the margin it got as the first row.
            params.topMargin = DensityUtil.dp2px(holder.main.getContext(), 0.0F);
            holder.main.setLayoutParams(params);
        }
        holder.bind(items.get(position));
    }
}

/*
 * Renders terminal statistics rows for maintenance income, and the holder's bind method fills each
 * row's content. Create and bind calls from the header/footer base class are forwarded, and only
 * data rows are counted. Its own logic is the first row's top margin, which depends on whether a
 * footer view is set.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.TerminalStatistics;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;
import com.valvotra.salesapp.util.DensityUtil;

import java.util.List;

class MaintainIncomeAdapter extends HeaderFooterAdapter<MaintainIncomeItemHolder> {
    /**
     * The caller's list, read on every bind and every count query.
     */
    private List<TerminalStatistics> records;

    @Override
    public MaintainIncomeItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(MaintainIncomeItemHolder holder, int position) {
        bindItem(holder, position);
    }

    MaintainIncomeAdapter(List<TerminalStatistics> list) {
        this.records = list;
    }

    @Override
    protected int getDataItemCount() {
        return records.size();
    }

    public MaintainIncomeItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.maintain_income_record_item, parent, false);
        return new MaintainIncomeItemHolder(v);
    }

    public void bindItem(MaintainIncomeItemHolder holder, int dataPosition) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.main.getLayoutParams();
        // the first item gets a smaller top margin when a footer view is set
        if (dataPosition == 0) {
            if (!hasFooter()) {
                params.topMargin = DensityUtil.dp2px(holder.main.getContext(), 20);
                holder.main.setLayoutParams(params);
            } else {
                params.topMargin = DensityUtil.dp2px(holder.main.getContext(), 5);
                holder.main.setLayoutParams(params);
            }

        } else {
            params.topMargin = DensityUtil.dp2px(holder.main.getContext(), 0);
            holder.main.setLayoutParams(params);
        }
        // The views are cleared before the new statistics are bound, so each row starts from
        // empty.
        holder.clearViews();
        TerminalStatistics statistics = records.get(dataPosition);
        holder.bind(statistics);
    }
}

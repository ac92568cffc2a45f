/*
 * Binds a list of daily play statistics into income record rows for a RecyclerView adapter whose
 * base class can add a header and a footer. The base class calls onCreateItemViewHolder and
 * onBindItemViewHolder, which forward to createItemHolder and bindItem. getDataItemCount reports
 * only the data rows. The adapter keeps the caller's list itself, so each bind reads whatever that
 * list holds at that moment.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.DailyPlayStats;
import com.valvotra.salesapp.ui.HeaderFooterAdapter;
import com.valvotra.salesapp.util.DensityUtil;

import java.util.List;
import java.util.Locale;

class IncomeRecordAdapter extends HeaderFooterAdapter<IncomeItemHolder> {
    /**
     * The caller's list, read on every bind and every count query.
     */
    private List<DailyPlayStats> records;

    @Override
    public IncomeItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(IncomeItemHolder holder, int position) {
        bindItem(holder, position);
    }

    IncomeRecordAdapter(List<DailyPlayStats> list) {
        this.records = list;
    }

    @Override
    protected int getDataItemCount() {
        return records.size();
    }

    public IncomeItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.income_record_item, parent, false);
        return new IncomeItemHolder(v);
    }

    public void bindItem(IncomeItemHolder holder, int dataPosition) {
       // Both branches write the margin because holders are recycled: a holder first bound at
       // position 0 would keep its 20dp top margin on a later row unless it is reset to 0 here.
       RecyclerView.LayoutParams params=  (RecyclerView.LayoutParams) holder.main.getLayoutParams();
        // only the first item gets a top margin
        if (dataPosition == 0)
        {
            params.topMargin= DensityUtil.dp2px(holder.main.getContext(),20);
            holder.main.setLayoutParams(params);
        }
        else {
            params.topMargin= DensityUtil.dp2px(holder.main.getContext(),0);
            holder.main.setLayoutParams(params);
        }
        DailyPlayStats statistics = records.get(dataPosition);
        holder.clearViews();
        // stripTrailingZeros followed by toPlainString drops needless decimals without scientific
        // notation, so 12.50 prints as 12.5 and 100.00 prints as 100 rather than 1E+2.
        holder.tv_cost.setText(String.format(Locale.CHINA,"\u00a5%s", statistics.getProfit().stripTrailingZeros().toPlainString()));
        // Html.fromHtml renders the font tag, so only the play count gets the fixed colour.
        String tempString = String.format(Locale.CHINA, "\u64ad\u653e\u5e7f\u544a\u6761\u6570\uff1a<font color='#30ca48'>%d</font>", statistics.getTotalPlayCount());
        holder.tv_deviceId.setText(Html.fromHtml(tempString));
        // The ratio is scaled to a percentage and truncated by the int cast, so 0.355 becomes 35.5
        // and then 35.
        int rate=(int)(statistics.getSettlementRatio()*100);
        // The %% emits a literal percent sign after the number.
        tempString = String.format(Locale.CHINA, "\u5206\u6210\u6bd4\u4f8b\uff1a<font color='#30ca48'>%d%%</font>",  rate);
        holder.tv_duration.setText(Html.fromHtml(tempString));

        holder.tv_time.setText(statistics.getPlayDate());

    }
}

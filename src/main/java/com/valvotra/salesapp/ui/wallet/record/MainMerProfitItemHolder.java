/*
 * Renders one daily profit row: the day as plain text, and the amount, formatted by
 * FormatUtils.formatYuan, as HTML with the figure in green after the 收益 label.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.DailyProfit;
import com.valvotra.salesapp.util.FormatUtils;

import java.util.Locale;

class MainMerProfitItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.main_mer_profit_record_item_ll_main)
    ConstraintLayout main;
    @BindView(R.id.main_mer_profit_record_item_tv_time)
    TextView tv_time;
    @BindView(R.id.main_mer_profit_record_item_tv_profit)
    TextView tv_profit;

    MainMerProfitItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * Private, so only bind uses it; blanking first means a reused row never mixes old and new
     * text.
     */
    private void clearViews(){
        tv_time.setText("");
        tv_profit.setText("");
    }

    void bind(DailyProfit dailyProfit) {
        clearViews();
        // The font tag becomes a color span through Html.fromHtml, so only the amount is green.
        String moneyHtml = String.format(Locale.CHINA,"收益：<font color='#30ca48'>%s</font>", FormatUtils.formatYuan(dailyProfit.getProfit()));
        tv_time.setText(dailyProfit.getProfitDay());
        tv_profit.setText(Html.fromHtml(moneyHtml));
    }
}

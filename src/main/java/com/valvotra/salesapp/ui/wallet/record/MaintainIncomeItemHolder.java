/*
 * Renders one terminal-statistics row of maintenance income across ten text views: date, online
 * rate, device count, total, maintenance, reward and fine amounts, settlement rate, unit price and
 * a fine note. bind builds each label as an HTML string with the value in green and sets it
 * through Html.fromHtml; the date is the exception and is set as plain text. bind sets every one
 * of the ten views, so a reused row is fully overwritten even without clearViews.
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
import com.valvotra.salesapp.finance.TerminalStatistics;
import com.valvotra.salesapp.util.FormatUtils;

import java.util.Locale;

class MaintainIncomeItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.maintain_income_record_item_tv_total_profit)
    TextView tv_totalProfit;
    @BindView(R.id.maintain_income_record_item_tv_maintain_profit)
    TextView tv_maintainProfit;
    /**
     * bind fills this with the reward amount from getKpiProfit.
     */
    @BindView(R.id.maintain_income_record_item_tv_gif_profit)
    TextView tv_gifProfit;
    /**
     * bind fills this with the settlement rate.
     */
    @BindView(R.id.maintain_income_record_item_tv_rate)
    TextView tv_profitRate;
    /**
     * bind fills this with the maintenance unit price from getUnitPrice.
     */
    @BindView(R.id.maintain_income_record_item_tv_unit_profit)
    TextView tv_unitProfit;
    @BindView(R.id.maintain_income_record_item_tv_online_rate)
    TextView tv_onlineRate;
    @BindView(R.id.maintain_income_record_item_tv_time)
    TextView tv_time;
    @BindView(R.id.maintain_income_record_item_main)
    ConstraintLayout main;
    @BindView(R.id.maintain_income_record_item_tv_fine_money)
    TextView tv_fineMoney;
    @BindView(R.id.maintain_income_record_item_tv_fine_Tips)
    TextView tv_fineTips;
    /**
     * bind fills this with the device count from getTotalEquNumber.
     */
    @BindView(R.id.maintain_income_record_item_tv_no)
    TextView tv_deviceNo;

    MaintainIncomeItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Blanks all ten text fields. bind does not call this.
     */
    void clearViews() {
        tv_time.setText("");
        tv_onlineRate.setText("");
        tv_totalProfit.setText("");
        tv_gifProfit.setText("");
        tv_profitRate.setText("");
        tv_unitProfit.setText("");
        tv_maintainProfit.setText("");
        tv_fineMoney.setText("");
        tv_fineTips.setText("");
        tv_deviceNo.setText("");

    }

    void bind(TerminalStatistics result) {
        // %d needs an integral argument, so toCents must yield an integer type here, or
        // String.format throws IllegalFormatConversionException; %% prints a literal percent sign.
        String onlineRate = String.format(Locale.CHINA, "在线率：<font color='#30ca48'>%d%%</font>",
                FormatUtils.toCents(result.getOnlineRate()));
        // getTotalEquNumber must also be integral for %d.
        String deviceCount = String.format(Locale.CHINA, "设备数：<font color='#30ca48'>%d</font>",
                result.getTotalEquNumber());
        String totalProfit = String.format(Locale.CHINA, "总收益：<font color='#30ca48'>%s</font>",
                FormatUtils.formatYuan(result.getTotalProfit()));
        String maintainProfit = String.format(Locale.CHINA, "维护收益：<font color='#30ca48'>%s</font>",
                FormatUtils.formatYuan(result.getProfit()));
        // Here toCents goes through %s, so any return type prints; %% again appends the percent
        // sign.
        String settlementRate = String.format(Locale.CHINA, "结算比例：<font color='#30ca48'>%s%%</font>",
                FormatUtils.toCents(result.getSettlementRate()));
        String unitPrice = String.format(Locale.CHINA, "维护单价：<font color='#30ca48'>%s</font>",
                FormatUtils.formatYuan(result.getUnitPrice()));
        String kpiMoney = String.format(Locale.CHINA, "奖励收益：<font color='#30ca48'>%s</font>",
                FormatUtils.formatYuan(result.getKpiProfit()));
        String fineMoney = String.format(Locale.CHINA, "罚款金额：<font color='#30ca48'>%s</font>",
                FormatUtils.formatYuan(result.getFineAmount()));
        // String.format prints a null description as the text null.
        String fineTips = String.format(Locale.CHINA, "赏罚说明：<font color='#30ca48'>%s</font>",result.getFineDesc());

        // Each label wraps only its value in a font tag, which Html.fromHtml turns into a colored
        // span, leaving the label text in the default color.
        tv_maintainProfit.setText(Html.fromHtml(maintainProfit));
        tv_unitProfit.setText(Html.fromHtml(unitPrice));
        tv_profitRate.setText(Html.fromHtml(settlementRate));
        tv_gifProfit.setText(Html.fromHtml(kpiMoney));
        tv_totalProfit.setText(Html.fromHtml(totalProfit));
        tv_onlineRate.setText(Html.fromHtml(onlineRate));
        // The only field set as plain text, without Html.fromHtml.
        tv_time.setText(result.getStatisticalDate());
        tv_deviceNo.setText(Html.fromHtml(deviceCount));
        tv_fineMoney.setText(Html.fromHtml(fineMoney));
        tv_fineTips.setText(Html.fromHtml(fineTips));
    }

}

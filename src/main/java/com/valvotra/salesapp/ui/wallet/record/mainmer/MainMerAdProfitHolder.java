/*
 * Holds the views of one ad-profit row and fills them from a ChainProfitItem. ButterKnife binds
 * the five fields in the constructor. bind blanks the text views, then writes the chain name and
 * three HTML-formatted values (play count, profit, settlement ratio), each figure coloured through
 * a font tag.
 */
package com.valvotra.salesapp.ui.wallet.record.mainmer;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.ChainProfitItem;

import java.util.Locale;

class MainMerAdProfitHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.mainMer_profit_ad_item_main)
  View main;

  @BindView(R.id.mainMer_profit_ad_item_tv_name)
  TextView tv_name;

  @BindView(R.id.mainMer_profit_ad_item_tv_playCount)
  TextView tv_playCount;

  @BindView(R.id.mainMer_profit_ad_item_tv_profit)
  TextView tv_profit;

  @BindView(R.id.mainMer_profit_ad_item_tv_rate)
  TextView tv_rate;

  MainMerAdProfitHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  private void clearTexts() {
    tv_name.setText("");
    tv_rate.setText("");
    tv_profit.setText("");
    tv_playCount.setText("");
  }

  void bind(ChainProfitItem data) {
    // RecyclerView reuses holders, so the previous row's text is cleared before the new values go
    // in.
    clearTexts();
    tv_name.setText(data.getChainName());
    String countTemplate = "播放次数：<font color='#30ca48'>%d</font>";
    String moneyTemplate = "收益金额：<font color='#30ca48'>¥%s</font>";
    String rateTemplate = "结算比例：<font color='#30ca48'>%s</font>";

    String countText =
        String.format(Locale.CHINA, countTemplate, data.getAdPlayTimes().intValue());
    // stripTrailingZeros followed by toPlainString prints 12.50 as 12.5 and 100.00 as 100 rather
    // than 1E+2.
    String moneyText = String.format(Locale.CHINA, moneyTemplate,
        data.getProfit().stripTrailingZeros().toPlainString());
    // The fraction is scaled to a whole percent and the cast truncates it, e.g. 0.355 gives 35.5,
    // then 35, shown as 35%.
    int divisionRate = (int) (data.getDivisionRate().doubleValue() * 100.0);
    String rateText = String.format(Locale.CHINA, rateTemplate, divisionRate + "%");

    tv_rate.setText(Html.fromHtml(rateText));
    tv_profit.setText(Html.fromHtml(moneyText));
    tv_playCount.setText(Html.fromHtml(countText));
  }

}

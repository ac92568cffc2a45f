/*
 * Holds one maintenance-profit row and fills it from a ChainRateItem. The constructor binds the
 * six view fields through ButterKnife. bind clears them, sets the chain name, and renders four
 * HTML strings (online rate, profit, settlement ratio and unit price) whose figures get a font
 * colour.
 */
package com.valvotra.salesapp.ui.wallet.record.mainmer;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.ChainRateItem;

import java.util.Locale;

class MainMerMaintainProfitHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.mainMer_profit_maintain_item_main)
  View main;

  @BindView(R.id.mainMer_profit_maintain_item_tv_name)
  TextView tv_name;

  @BindView(R.id.mainMer_profit_maintain_item_tv_rate)
  TextView tv_rate;

  @BindView(R.id.mainMer_profit_maintain_item_tv_profit)
  TextView tv_profit;

  @BindView(R.id.mainMer_profit_maintain_item_tv_online_rate)
  TextView tv_onlineRate;

  @BindView(R.id.mainMer_profit_maintain_item_tv_unit)
  TextView tv_unit;

  MainMerMaintainProfitHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  private void clearTexts() {
    tv_name.setText("");
    tv_rate.setText("");
    tv_profit.setText("");
    tv_onlineRate.setText("");
    tv_unit.setText("");
  }

  void bind(ChainRateItem data) {
    clearTexts();
    tv_name.setText(data.getChainName());
    // %d%% prints the integer followed by a literal percent sign, e.g. 92 becomes 92%.
    String onlineRateTemplate = "在线率  ：<font color='#30ca48'>%d%%</font>";
    String moneyTemplate = "收益金额：<font color='#30ca48'>¥%s</font>";
    String rateTemplate = "结算比例：<font color='#30ca48'>%s</font>";
    String unitTemplate = "维护单价：<font color='#30ca48'>¥%s</font>";

    // The fraction is scaled to a percent and the cast truncates it, e.g. 0.876 gives 87.6, then
    // 87. This one integer feeds both the displayed rate and the settlement lookup.
    int onlineRate = (int)(data.getOnlineRate().doubleValue() * 100.0);
    String onlineRateText =
        String.format(Locale.CHINA, onlineRateTemplate, onlineRate);
    String moneyText = String.format(Locale.CHINA, moneyTemplate,
        data.getProfit().stripTrailingZeros().toPlainString());
    // The settlement ratio is not read from the item. It is derived from the online rate through
    // settlementRateLabel.
    String rateText = String.format(Locale.CHINA, rateTemplate, settlementRateLabel(onlineRate));

    // stripTrailingZeros then toPlainString prints 1.50 as 1.5 and 20.00 as 20, not in exponent
    // form.
    String unitText = String.format(Locale.CHINA,unitTemplate,data.getUnitPrice().stripTrailingZeros().toPlainString());

    tv_rate.setText(Html.fromHtml(rateText));
    tv_profit.setText(Html.fromHtml(moneyText));
    tv_onlineRate.setText(Html.fromHtml(onlineRateText));
    tv_unit.setText(Html.fromHtml(unitText));
  }

  // Maps the online rate percentage to the settlement ratio shown to the user.
  private String settlementRateLabel(int onlineRate){
    // Thresholds are tested from the highest down, and the first match wins. For example, 85 gives
    // 100%, 75 gives 80% and 65 gives 70%. Anything under 60, including negatives, keeps this 0%
    // default.
    String rate = "0%";
    if(onlineRate >= 80)
      rate = "100%";
    else if (onlineRate >= 70)
      rate = "80%";
    else if (onlineRate >= 60)
      rate = "70%";

    return rate;
  }
}

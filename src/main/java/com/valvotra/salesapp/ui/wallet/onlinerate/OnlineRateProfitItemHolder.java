/*
 * Holds the views of one online-rate earnings row and fills them from an item as HTML-styled label
 * and value pairs. The online rate, a fraction, becomes a whole percentage that is both shown and
 * mapped to a settlement ratio label.
 */
package com.valvotra.salesapp.ui.wallet.onlinerate;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.OnlineRateItem;

import java.util.Locale;

class OnlineRateProfitItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.online_rate_profit_item_tv_left_top)
    TextView tv_leftTop;
    @BindView(R.id.online_rate_profit_item_tv_right_top)
    TextView tv_rightTop;
    @BindView(R.id.online_rate_profit_item_tv_time)
    TextView tv_time;
    @BindView(R.id.online_rate_profit_item_tv_left_bottom)
    TextView tv_left_bottom;
    @BindView(R.id.online_rate_profit_item_tv_right_bottom)
    TextView tv_rightBottom;
    @BindView(R.id.online_rate_profit_item_main)
    ConstraintLayout main;

    OnlineRateProfitItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    private void clearTexts() {
        tv_leftTop.setText("");
        tv_rightTop.setText("");
        tv_time.setText("");
        tv_left_bottom.setText("");
        tv_rightBottom.setText("");
    }

    void bind(OnlineRateItem item) {
        // Blanks the reused holder before any new value is written.
        clearTexts();

        // stripTrailingZeros with toPlainString drops padding zeros without scientific notation: a
        // profit of 12.50 shows as 12.5, and 100.00 shows as 100.
        String left_bottom_str = String.format(Locale.CHINA, "收益金额：<font color='#30ca48'>¥%s</font>", item.getProfit().stripTrailingZeros().toPlainString());
        tv_left_bottom.setText(Html.fromHtml(left_bottom_str));

        // The cast truncates, so a rate of 0.756 gives 75.6 and is shown as 75%. The %% prints a
        // literal percent sign.
        String left_top_str = String.format(Locale.CHINA, "在线率  ：<font color='#30ca48'>%d%%</font>",(int)(item.getOnlineRate().doubleValue()*100));
        tv_leftTop.setText(Html.fromHtml(left_top_str));

        // The same truncated percentage picks the ratio, so a rate of 0.799 becomes 79 and gets
        // 80%, not the 100% given from 80 up.
        String right_top_str = String.format(Locale.CHINA, "结算比例：<font color='#30ca48'>%s</font>", getRateLabel((int)(item.getOnlineRate().doubleValue()*100)));
        tv_rightTop.setText(Html.fromHtml(right_top_str));

        String right_bottom_str = String.format(Locale.CHINA, "维护单价：<font color='#30ca48'>¥%s</font>", item.getUnitPrice().stripTrailingZeros().toPlainString());
        tv_rightBottom.setText(Html.fromHtml(right_bottom_str));


        tv_time.setText(item.getStatisticalDate());

    }

    // Maps the online rate percentage to the settlement ratio shown to the user
    private String getRateLabel(int onlineRate) {
        // Thresholds are checked from the top down, so 60 to 69 gives 70%, 70 to 79 gives 80%, 80
        // and above gives 100%, and anything below 60, including negative values, gives 0%.
        if (onlineRate >= 80) {
            return "100%";
        }
        if (onlineRate >= 70) {
            return "80%";
        }
        if (onlineRate >= 60) {
            return "70%";
        }

        return "0%";
    }
}

/*
 * Binds the income and maintenance figures of the main merchant detail block from a view, and
 * wraps the same view in a MerchantDetailHolder for the merchant info. The activity creates it
 * once, then calls setMerchantDetail, showIncome, showMaintenance or clearMaintenance as each
 * presenter result arrives.
 */
package com.valvotra.salesapp.ui.merchant.mainmer;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.AccountBalance;
import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.data.shop.MerchantInfo;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailHolder;
import com.valvotra.salesapp.util.FormatUtils;

public class MainMerHeaderHolder {

    @BindView(R.id.wallet_v_monthIncome)
    View v_monthIncome;

    @BindView(R.id.wallet_v_yesterdayIncome)
    View v_yesterdayIncome;

    @BindView(R.id.wallet_v_yestMonthIncome)
    View v_yestMonthIncome;

    @BindView(R.id.wallet_v_maintenanceMoney)
    View v_maintenanceMoney;

    @BindView(R.id.wallet_tv_monthIncome)
    TextView tv_monthIncome;

    @BindView(R.id.wallet_tv_dayIncome)
    TextView tv_dayIncome;

    @BindView(R.id.wallet_tv_maintenanceMoney)
    TextView tv_maintenance;

    @BindView(R.id.wallet_tv_lastMonthIncome)
    TextView tv_lastMonthIncome;

    private MerchantDetailHolder merchantHolder;

    /**
     * The same view is bound twice: here for the wallet fields, and by MerchantDetailHolder for
     * the merchant fields.
     */
    MainMerHeaderHolder(View v) {
        ButterKnife.bind(this, v);
        merchantHolder = new MerchantDetailHolder(v);
    }

    public void setMerchantDetail(MerchantInfo info) {
        this.merchantHolder.bindData(info);
    }

    public MerchantDetailHolder getMerchantDetailHolder() {
        return merchantHolder;
    }

    /**
     * Each amount goes through FormatUtils.formatDecimal, and yesterday's balance fills the day
     * income view.
     */
    public void showIncome(AccountBalance balance) {
        tv_monthIncome.setText(FormatUtils.formatDecimal(balance.getMonthlyIncome()));
        tv_dayIncome.setText(FormatUtils.formatDecimal(balance.getYesterdayBalance()));
        tv_lastMonthIncome.setText(FormatUtils.formatDecimal(balance.getLastMonthIncome()));
    }

    public void showMaintenance(OnlineRateReport report) {
        tv_maintenance.setText(FormatUtils.formatDecimal(report.getTotalProfit()));
    }

    /**
     * Shows a dash placeholder when the profit request fails.
     */
    public void clearMaintenance() {
        tv_maintenance.setText("--");
    }
}

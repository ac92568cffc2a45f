/*
 * Callbacks the profit presenter drives: show the loaded daily profits, or end the refresh after a
 * failure.
 */
package com.valvotra.salesapp.ui.wallet.record;

import com.valvotra.salesapp.finance.DailyProfit;
import com.valvotra.salesapp.ui.MvpView;

import java.util.List;

public interface MainMerProfitView extends MvpView {
    void showMainMerProfits(List<DailyProfit> profitList);

    void stopRefresh();
}

/*
 * Callbacks the main merchant presenter uses to show the detail with terminals, the income
 * figures, and the maintenance figure or its cleared placeholder.
 */
package com.valvotra.salesapp.ui.merchant.mainmer;

import com.valvotra.salesapp.finance.AccountBalance;
import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.data.shop.ShopInfoResponse;
import com.valvotra.salesapp.ui.MvpView;

interface MainMerView extends MvpView {
    void showDetail(ShopInfoResponse data);

    void showIncome(AccountBalance data);

    void showMaintenance(OnlineRateReport report);

    void clearMaintenance();
}

/*
 * Callbacks through which WalletActivity receives the three balance shapes and switches the
 * online-rate maintenance tile between shown and hidden.
 */
package com.valvotra.salesapp.ui.wallet;

import com.valvotra.salesapp.finance.AccountBalance;
import com.valvotra.salesapp.finance.AccountBalanceDetail;
import com.valvotra.salesapp.finance.BalanceBrief;
import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.ui.MvpView;

interface WalletView extends MvpView {

    void showSummary(AccountBalance summary);

    void showAccount(AccountBalanceDetail account);

    void showIncome(BalanceBrief income);

    void showMaintenance(OnlineRateReport maintenance);

    void hideMaintenance();
}

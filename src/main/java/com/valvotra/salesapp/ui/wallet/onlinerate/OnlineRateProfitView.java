/*
 * Callbacks for delivering a loaded online-rate report or ending a failed refresh.
 */
package com.valvotra.salesapp.ui.wallet.onlinerate;

import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.ui.MvpView;

interface OnlineRateProfitView extends MvpView {
    void showList(OnlineRateReport onlineRateReport);

    void stopRefresh();
}

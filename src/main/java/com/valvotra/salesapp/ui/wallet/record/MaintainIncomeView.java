/*
 * Callbacks from MaintainIncomePresenter to its screen: one for each kind of record it can load,
 * plus stopRefresh, which the presenter calls only from its error path.
 */
package com.valvotra.salesapp.ui.wallet.record;

import com.valvotra.salesapp.finance.DailyPlayStats;
import com.valvotra.salesapp.finance.TerminalStatistics;
import com.valvotra.salesapp.ui.MvpView;

import java.util.List;

interface MaintainIncomeView extends MvpView {
    void showMaintainRecords(List<TerminalStatistics> records);

    void showAdRecords(List<DailyPlayStats> records);

    void stopRefresh();
}

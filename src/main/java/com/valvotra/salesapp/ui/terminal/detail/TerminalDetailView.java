/*
 * Callbacks that TerminalDetailPresenter makes on its screen when terminal, profit, seat-number
 * and delete requests complete, plus ending the refresh.
 */
package com.valvotra.salesapp.ui.terminal.detail;

import com.valvotra.salesapp.terminal.ProfitAmountInfo;
import com.valvotra.salesapp.terminal.TerminalStatus;
import com.valvotra.salesapp.ui.MvpView;

interface TerminalDetailView extends MvpView {

    void showTerminalInfo(TerminalStatus status);

    void showProfitAmount(ProfitAmountInfo info);

    void stopRefresh();

    void showSeatNo(String seatNo);

    void showDeleteSuccess();
}

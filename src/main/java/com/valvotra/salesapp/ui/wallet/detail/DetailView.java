/*
 * Callbacks the detail presenter uses to deliver loaded records or end a failed refresh.
 */
package com.valvotra.salesapp.ui.wallet.detail;

import com.valvotra.salesapp.finance.WithdrawRecord;
import com.valvotra.salesapp.ui.MvpView;

import java.util.List;

interface DetailView extends MvpView {
    void showList(List<WithdrawRecord> withdrawRecordList);

    void stopRefresh();
}

/*
 * Callbacks that WithdrawPresenter uses to drive the withdrawal screen.
 */
package com.valvotra.salesapp.ui.wallet.withdraw;

import com.valvotra.salesapp.ui.MvpView;

interface WithdrawView extends MvpView{

    void showCodeInput();

    void onUnbindSuccess();

    void onWithdrawSuccess();

    void showRealMoney(String amountText);
}

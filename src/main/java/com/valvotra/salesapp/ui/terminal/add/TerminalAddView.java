/*
 * Callbacks from TerminalAddPresenter for a finished add, an ownership conflict and a finished
 * rebind.
 */
package com.valvotra.salesapp.ui.terminal.add;

import com.valvotra.salesapp.ui.MvpView;

interface TerminalAddView extends MvpView{
    /**
     * 设备添加完成事件
     */
    void onAddFinished();

    /**
     * 设备属于他人
     */
    void onOwnedByOtherMerchant();

    /**
     * 重置完成事件
     */
    void onResetFinished();
}

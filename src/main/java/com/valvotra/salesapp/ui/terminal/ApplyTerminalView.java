/*
 * Callbacks through which ApplyTerminalPresenter asks its screen to reload or show terminal
 * status.
 */
package com.valvotra.salesapp.ui.terminal;

import com.valvotra.salesapp.data.shop.FeeInfo;
import com.valvotra.salesapp.ui.MvpView;

interface ApplyTerminalView extends MvpView {
    /**
     * 重新加载信息
     */
    void reloadTerminal();

    /**
     * 显示机具信息
     */
    void showTerminalInfo(FeeInfo info);
}

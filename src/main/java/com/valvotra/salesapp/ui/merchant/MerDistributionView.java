/*
 * Callbacks the distribution presenter uses to redraw, reload or close its screen.
 */
package com.valvotra.salesapp.ui.merchant;

import com.valvotra.salesapp.data.shop.FeeInfo;
import com.valvotra.salesapp.ui.MvpView;

interface MerDistributionView extends MvpView {

    void reload();

    void showDistributionInfo(FeeInfo info);

    void close();

}

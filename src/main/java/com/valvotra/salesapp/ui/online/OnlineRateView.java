/*
 * Screen side of the online-rate pair, driven by the presenter's results.
 */
package com.valvotra.salesapp.ui.online;

import com.valvotra.salesapp.merchant.MerchantInfo;
import com.valvotra.salesapp.ui.MvpView;

interface OnlineRateView extends MvpView {

    void showRate(MerchantInfo parent);
    void finishRefresh();
}

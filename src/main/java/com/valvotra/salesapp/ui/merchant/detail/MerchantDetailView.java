/*
 * Callbacks the detail presenter uses: showDetail receives a loaded merchant, and close runs after
 * a delete succeeds.
 */
package com.valvotra.salesapp.ui.merchant.detail;

import com.valvotra.salesapp.data.shop.ShopInfoResponse;
import com.valvotra.salesapp.ui.MvpView;

interface MerchantDetailView extends MvpView {

    void showDetail(ShopInfoResponse data);

    void close();
}

/*
 * MVP view contract that MerchantPresenter calls with a successfully loaded merchant detail.
 */
package com.valvotra.salesapp.ui.manager.merchant;

import com.valvotra.salesapp.data.shop.ShopInfoResponse;
import com.valvotra.salesapp.ui.MvpView;

interface MerchantView extends MvpView {

    /**
     * 显示商户详情
     */
    void showDetail(ShopInfoResponse shopInfo);
}

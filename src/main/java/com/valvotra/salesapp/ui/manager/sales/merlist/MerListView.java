package com.valvotra.salesapp.ui.manager.sales.merlist;

import com.valvotra.salesapp.data.shop.MerchantInfo;
import com.valvotra.salesapp.ui.MvpView;

import java.util.List;

interface MerListView extends MvpView {

    /**
     * resetList is true for a new search, so existing rows are cleared before merchants are added.
     */
    void showMerchants(List<MerchantInfo> merchants, boolean resetList);

    void onLoadError();
}

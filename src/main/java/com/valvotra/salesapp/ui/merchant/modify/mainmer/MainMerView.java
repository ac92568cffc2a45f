/*
 * Callbacks the presenter uses on the category screen: showList receives the loaded categories,
 * and showEmpty marks a failed load.
 */
package com.valvotra.salesapp.ui.merchant.modify.mainmer;

import com.valvotra.salesapp.data.shop.MerchantCategory;
import com.valvotra.salesapp.ui.MvpView;

import java.util.List;

interface MainMerView extends MvpView {
    void showList(List<MerchantCategory> data);

    void showEmpty();
}

/*
 * Callbacks the presenter uses to deliver a page of merchants or to end loading.
 */
package com.valvotra.salesapp.ui.manager.mainmer;

import com.valvotra.salesapp.data.shop.Merchant;
import com.valvotra.salesapp.ui.MvpView;

import java.util.List;

interface MainMerView extends MvpView {
    void showList(List<Merchant> data, boolean refresh);

    void stopLoading();
}

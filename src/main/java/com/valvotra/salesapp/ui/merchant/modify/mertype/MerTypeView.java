package com.valvotra.salesapp.ui.merchant.modify.mertype;

import com.valvotra.salesapp.data.shop.MerchantType;
import com.valvotra.salesapp.ui.MvpView;

import java.util.List;

/**
 * Presenter-facing callbacks for the type screen: showList delivers the loaded types, and
 * showEmpty signals a failed load.
 */
interface MerTypeView extends MvpView {
    void showList(List<MerchantType> merTypes);

    void showEmpty();
}

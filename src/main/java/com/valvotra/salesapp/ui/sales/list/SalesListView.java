/*
 * Callbacks through which the sales list presenter delivers the list, the merchant's current
 * salesperson, load failures and a finished reassignment.
 */
package com.valvotra.salesapp.ui.sales.list;

import com.valvotra.salesapp.data.sales.CategoryItem;
import com.valvotra.salesapp.data.sales.UserNameInfo;
import com.valvotra.salesapp.ui.MvpView;

import java.util.List;

interface SalesListView extends MvpView {
    void showSales(List<CategoryItem> salesList);

    void stopRefresh();

    void showCurrentUser(UserNameInfo user);

    void showLoadFailed();

    void onAgentChanged();
}

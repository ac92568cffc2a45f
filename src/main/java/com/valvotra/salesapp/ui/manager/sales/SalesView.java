/*
 * Empty view contract for the sales screen, adding nothing to MvpView.
 */
package com.valvotra.salesapp.ui.manager.sales;

import com.valvotra.salesapp.ui.MvpView;

interface SalesView extends MvpView {

}

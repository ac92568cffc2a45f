/*
 * Presenter for SalesView that adds no requests or methods.
 */
package com.valvotra.salesapp.ui.manager.sales;

import com.valvotra.salesapp.ui.BasePresenter;

class SalesPresenter extends BasePresenter<SalesView> {

    private boolean initialized = false;
}

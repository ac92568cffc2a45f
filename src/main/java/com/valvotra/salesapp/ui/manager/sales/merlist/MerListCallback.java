/*
 * Lets a merchant list tell its host that the lists need reloading.
 */
package com.valvotra.salesapp.ui.manager.sales.merlist;

public interface MerListCallback {

    void onNeedRefresh();
}

/*
 * Lets the presenter close the form once a submission succeeds.
 */
package com.valvotra.salesapp.ui.merchant.modify;

import com.valvotra.salesapp.ui.MvpView;

interface MerchantModifyView extends MvpView {
    void goBack();
}

/*
 * Receives row taps; each adapter calls one of these methods.
 */
package com.valvotra.salesapp.ui.online;

import com.valvotra.salesapp.merchant.MerchantInfo;

public interface OnlineItemListener {

    void onSaleClick(MerchantInfo info);

    void onMerchantClick(MerchantInfo info);
}

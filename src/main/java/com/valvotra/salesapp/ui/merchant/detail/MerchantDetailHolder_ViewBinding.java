/*
 * Fills a MerchantDetailHolder's eight view fields from a row view and clears them again on
 * unbind. Each lookup goes by id and is checked against the field's declared class. A layout that
 * lacks one of these ids, or uses another widget class for one, therefore fails while the binding
 * is being built, with a message that names the field. No click listeners are set here, so unbind
 * only has fields to null.
 */
package com.valvotra.salesapp.ui.merchant.detail;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MerchantDetailHolder_ViewBinding implements Unbinder {
    private MerchantDetailHolder target;

    /**
     * source is the row root, and every id below must be found inside it.
     */
    public MerchantDetailHolder_ViewBinding(MerchantDetailHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_name, "field 'tv_name'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_address, "field 'tv_address'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_count, "field 'tv_count'", TextView.class);
        target.v_main = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_ll_main, "field 'v_main'", ConstraintLayout.class);
        target.tv_contact = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_contact, "field 'tv_contact'", TextView.class);
        target.tv_contactTel = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_contactTel, "field 'tv_contactTel'", TextView.class);
        target.tv_imgCount = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_tv_imgCount, "field 'tv_imgCount'", TextView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_iv_img, "field 'iv_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        MerchantDetailHolder target = this.target;
        // The first unbind leaves target null, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.tv_name = null;
        target.tv_address = null;
        target.tv_count = null;
        target.v_main = null;
        target.tv_contact = null;
        target.tv_contactTel = null;
        target.tv_imgCount = null;
        target.iv_img = null;
    }
}

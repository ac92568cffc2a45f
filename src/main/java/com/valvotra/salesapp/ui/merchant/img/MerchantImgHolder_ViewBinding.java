/*
 * Looks up the three views of a photo grid cell by id, checks each against its field's class and
 * stores it in the MerchantImgHolder. unbind clears them, and it works only once.
 */
package com.valvotra.salesapp.ui.merchant.img;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.baselib.widget.SquareRoundImageView;
import com.valvotra.salesapp.R;

public class MerchantImgHolder_ViewBinding implements Unbinder {
    private MerchantImgHolder target;

    public MerchantImgHolder_ViewBinding(MerchantImgHolder target, View source) {
        // Every id below must be found inside source, the cell's root view, or the lookup fails
        // while the binding is being built.
        this.target = target;

        target.iv_img = Utils.findRequiredViewAsType(source, R.id.merchant_img_item_iv_img, "field 'iv_img'", SquareRoundImageView.class);
        target.v_main = Utils.findRequiredViewAsType(source, R.id.merchant_list_item_main, "field 'v_main'", RelativeLayout.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.merchant_img_item_iv_delete, "field 'iv_delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        MerchantImgHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img = null;
        target.v_main = null;
        target.iv_delete = null;
    }
}

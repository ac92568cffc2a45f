/*
 * Binds MerchantImgFragment's refresh container, grid and empty-state view from the inflated
 * fragment view. unbind nulls all three and fails if called a second time.
 */
package com.valvotra.salesapp.ui.merchant.img;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class MerchantImgFragment_ViewBinding implements Unbinder {
    private MerchantImgFragment target;

    public MerchantImgFragment_ViewBinding(MerchantImgFragment target, View source) {
        this.target = target;

        target.refresh = Utils.findRequiredViewAsType(source, R.id.merchant_img_refresh, "field 'refresh'", SpringView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.merchant_img_recycleView, "field 'recycleView'", RecyclerView.class);
        // emptyView is taken as a plain View with no class check, which is all the fragment needs,
        // since it only toggles the view's visibility and wraps it in EmptyView.
        target.emptyView = Utils.findRequiredView(source, R.id.merchant_img_emptyView, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        MerchantImgFragment target = this.target;
        // The first unbind leaves target null, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.recycleView = null;
        target.emptyView = null;
    }
}

/*
 * Binds MerchantImgActivity's add image, tab bar and pager fields to its layout, and sends taps on
 * the add image to onViewClicked(), which takes no view argument. unbind nulls the three fields
 * and removes the listener, and it throws if called twice.
 */
package com.valvotra.salesapp.ui.merchant.img;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MerchantImgActivity_ViewBinding implements Unbinder {
    private MerchantImgActivity target;

    /**
     * Held apart from the activity's iv_add field, so unbind can still remove the listener after
     * that field has been nulled.
     */
    private View viewIvAdd;

    public MerchantImgActivity_ViewBinding(final MerchantImgActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup serves the typed field, this class's own copy and the listener.
        view = Utils.findRequiredView(source, R.id.merchant_img_iv_add, "field 'iv_add' and method 'onViewClicked'");
        target.iv_add = Utils.castView(view, R.id.merchant_img_iv_add, "field 'iv_add'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.merchant_img_tab, "field 'tablayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.merchant_img_vp, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MerchantImgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_add = null;
        target.tablayout = null;
        target.viewPager = null;

        // Dropping the listener stops the view from holding the anonymous listener, and with it
        // the activity.
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
    }
}

/*
 * Holds the views of one photo cell, namely the rounded square image, the cell root and the delete
 * icon, which ButterKnife binds from the item view passed to the constructor.
 */
package com.valvotra.salesapp.ui.merchant.img;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.baselib.widget.SquareRoundImageView;
import com.valvotra.salesapp.R;

class MerchantImgHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.merchant_img_item_iv_img)
    SquareRoundImageView iv_img;
    @BindView(R.id.merchant_list_item_main)
    RelativeLayout v_main;
    @BindView(R.id.merchant_img_item_iv_delete)
    ImageView iv_delete;

    /**
     * Package-private, so cells can only be created from within this package.
     */
    MerchantImgHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

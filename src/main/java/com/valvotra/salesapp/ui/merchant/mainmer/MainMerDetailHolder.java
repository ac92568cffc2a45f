/*
 * Holds the views of one merchant list item: name, address, counts, contact details and an image.
 */
package com.valvotra.salesapp.ui.merchant.mainmer;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvotra.salesapp.R;

public class MainMerDetailHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.merchant_list_item_tv_name)
    TextView tv_name;

    @BindView(R.id.merchant_list_item_tv_address)
    TextView tv_address;

    @BindView(R.id.merchant_list_item_tv_count)
    TextView tv_count;

    @BindView(R.id.merchant_list_item_ll_main)
    ConstraintLayout v_main;

    @BindView(R.id.merchant_list_item_tv_contact)
    TextView tv_contact;

    @BindView(R.id.merchant_list_item_tv_contactTel)
    TextView tv_contactTel;

    @BindView(R.id.merchant_list_item_tv_imgCount)
    TextView tv_imgCount;

    /**
     * Public, unlike the other bound fields.
     */
    @BindView(R.id.merchant_list_item_iv_img)
    public ImageView iv_img;

    /**
     * Only stores itemView; the annotated fields are filled when a MainMerDetailHolder_ViewBinding
     * is constructed for this holder.
     */
    protected MainMerDetailHolder(View itemView) {
        super(itemView);
    }
}

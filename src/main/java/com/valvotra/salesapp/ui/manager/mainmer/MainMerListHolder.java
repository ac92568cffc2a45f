/*
 * Holds one merchant row's views, bound by id through ButterKnife in the constructor, and fills
 * them from a Merchant in bind. Name and address are copied as text, the device count and balance
 * are formatted into labels, and Glide loads the row image.
 */
package com.valvotra.salesapp.ui.manager.mainmer;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.Merchant;
import com.valvotra.salesapp.util.FormatUtils;

import java.util.Locale;

class MainMerListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.mainmer_list_item_tv_name)
    TextView tv_name;
    @BindView(R.id.mainmer_list_item_tv_address)
    TextView tv_address;

    @BindView(R.id.mainmer_list_item_tv_count)
    TextView tv_count;
    @BindView(R.id.mainmer_list_item_tv_count_using)
    TextView tv_count_using;
    @BindView(R.id.mainmer_list_item_tv_count_charge0)
    TextView tv_count_charge0;
    @BindView(R.id.mainmer_list_item_tv_count_error)
    TextView tv_count_error;



    @BindView(R.id.mainmer_list_item_ll_main)
    ConstraintLayout v_main;

    @BindView(R.id.mainmer_list_item_iv_img)
    ImageView iv_img;


    MainMerListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Runs on every rebind, so each field is set again, and Glide's request for iv_img replaces
     * any earlier request on the same view.
     */
    void bind(Merchant data) {
        tv_address.setText(data.getAddress());
        tv_name.setText(data.getName());

        // Locale.CHINA fixes number formatting, so a device count of 12 reads as the label
        // followed by 12.
        tv_count.setText(String.format(Locale.CHINA, "总设备数：%d", data.getDeviceCount()));
        // The balance text comes from FormatUtils.formatDecimal and is placed after the ¥ sign.
        tv_count_charge0.setText(String.format(Locale.CHINA, "收益余额：¥%s", FormatUtils.formatDecimal(data.getBalance())));

        // Without images the "add image" drawable is shown instead
        Glide.with(iv_img.getContext())
                .load(data.getImageCount() > 0 ? data.getImageUrl() : R.drawable.add_img_holder)
                .placeholder(R.drawable.ic_img_holder)
                .error(R.drawable.ic_img_holder)
                .into(iv_img);
    }

}

/*
 * Holds the views of one merchant row and fills them from a MerchantInfo: the name, the address,
 * four device counts and a thumbnail loaded with Glide.
 */
package com.valvotra.salesapp.ui.manager.sales.merlist;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.MerchantInfo;

import java.util.Locale;

class MerchantListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.merchant_list_item_ll_main)
    ConstraintLayout v_main;
    @BindView(R.id.merchant_list_item_tv_name)
    TextView tv_name;
    @BindView(R.id.merchant_list_item_tv_address)
    TextView tv_address;
    @BindView(R.id.merchant_list_item_tv_count)
    TextView tv_count;
    @BindView(R.id.merchant_list_item_tv_count_using)
    TextView tv_count_using;
    @BindView(R.id.merchant_list_item_tv_count_charge0)
    TextView tv_count_charge0;
    @BindView(R.id.merchant_list_item_tv_count_error)
    TextView tv_count_error;
    @BindView(R.id.merchant_list_item_iv_img)
    ImageView iv_img;

    MerchantListHolder(View itemView) {
        super(itemView);
        // Binds the annotated fields to views inside this row's item view.
        ButterKnife.bind(this, itemView);
    }

    void bindMerchant(MerchantInfo info) {
        tv_address.setText(info.getAddress());
        tv_name.setText(info.getName());
        // Locale.CHINA is fixed so the number format does not depend on the device locale; for
        // example, 12 devices shows the label followed by 12.
        tv_count.setText(String.format(Locale.CHINA, "总设备数：%d", info.getDeviceCount()));
        tv_count_using.setText(String.format(Locale.CHINA, "使用中：%d", info.getUsingCount()));
        tv_count_charge0.setText(String.format(Locale.CHINA, "电量为0数：%d", info.getEmptyChargeCount()));
        tv_count_error.setText(String.format(Locale.CHINA, "异常数：%d", info.getErrorCount()));

        Object imgUrl;
        // A merchant with an image count of 0 shows the add_img_holder drawable; with a count of 1
        // or more, its image URL is loaded instead.
        if (info.getImageCount() > 0) {
            imgUrl = info.getImageUrl();
        } else {
            imgUrl = R.drawable.add_img_holder;
        }

        // Glide accepts either a URL or a resource id as the Object to load. ic_img_holder shows
        // while the image loads and also if loading fails.
        Glide.with(iv_img.getContext())
                .load(imgUrl)
                .placeholder(R.drawable.ic_img_holder)
                .error(R.drawable.ic_img_holder)
                .into(iv_img);
    }
}

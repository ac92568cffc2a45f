/*
 * Shows one merchant as a list row. The constructor binds the row's child views into the fields,
 * and bindData fills them from a MerchantInfo: the name and address, a labelled device count with
 * the number coloured, the contact person and phone, the image count, and a thumbnail loaded with
 * Glide.
 */
package com.valvotra.salesapp.ui.merchant.detail;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.MerchantInfo;

import java.util.Locale;

public class MerchantDetailHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.merchant_list_item_ll_main)
    ConstraintLayout v_main;

    @BindView(R.id.merchant_list_item_tv_name)
    TextView tv_name;
    @BindView(R.id.merchant_list_item_tv_address)
    TextView tv_address;
    @BindView(R.id.merchant_list_item_tv_count)
    TextView tv_count;
    @BindView(R.id.merchant_list_item_tv_contact)
    TextView tv_contact;
    @BindView(R.id.merchant_list_item_tv_contactTel)
    TextView tv_contactTel;
    @BindView(R.id.merchant_list_item_tv_imgCount)
    TextView tv_imgCount;
    @BindView(R.id.merchant_list_item_iv_img)
    public ImageView iv_img;

    /**
     * itemView must be the inflated row, because ButterKnife looks up every bound id inside it.
     */
    public MerchantDetailHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void bindData(MerchantInfo data){
        tv_address.setText(data.getAddress());
        tv_name.setText(data.getName());
        // The count goes in as an integer inside a font tag, and Html.fromHtml turns the tag into
        // a colour span, so only the number is green; for example, 12 becomes the label followed
        // by a green 12.
        tv_count.setText(Html.fromHtml(String.format(Locale.CHINA,"总设备数：<font color='#30ca48'>%d</font>",
                data.getDeviceCount())));
        // The values are inserted with %s, so a null contact or phone shows as the text null.
        tv_contact.setText(String.format(Locale.CHINA,"负责人：%s",data.getContact()));
        tv_contactTel.setText(String.format(Locale.CHINA,"联系方式：%s",data.getContactTel()));
        // The int count is shown as bare digits; for example, 0 shows as 0, and that same zero
        // makes the image load below use the add-image drawable.
        tv_imgCount.setText(String.valueOf(data.getImageCount()));

        // Without images, show the "add image" placeholder instead of the first image
        Glide.with(iv_img.getContext())
                .load(data.getImageCount() > 0 ? data.getImageUrl() : R.drawable.add_img_holder)
                .placeholder(R.drawable.ic_img_holder)
                .error(R.drawable.ic_img_holder)
                .into(iv_img);

    }

}

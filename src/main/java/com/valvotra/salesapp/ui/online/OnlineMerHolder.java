/*
 * Fills one merchant row: shop name, person name, phone, an HTML-styled online rate and the shop
 * image loaded with Glide. ButterKnife binds the view fields in the constructor, so bindData may
 * be called right after construction.
 */
package com.valvotra.salesapp.ui.online;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.merchant.MerchantInfo;
import com.valvotra.salesapp.util.FormatUtils;

import java.util.Locale;

public class OnlineMerHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.online_mer_item_cl_main)
    ConstraintLayout cl_main;
    @BindView(R.id.online_mer_item_tv_mer_name)
    TextView tv_merName;
    @BindView(R.id.online_mer_item_tv_sale_name)
    TextView tv_saleName;
    @BindView(R.id.online_mer_item_tv_phone)
    TextView tv_phone;
    @BindView(R.id.online_mer_item_tv_rate)
    TextView tv_rate;
    @BindView(R.id.online_mer_item_iv_img)
    ImageView iv_face;

    OnlineMerHolder(View itemView) {
        super(itemView);
        // Runs the generated binding that looks up every @BindView field in itemView.
        ButterKnife.bind(this, itemView);
    }

    void bindData(MerchantInfo info) {
        // The %s format writes a null value as the text null.
        tv_merName.setText(String.format(Locale.CHINA, "%s", info.getShopName()));
        tv_saleName.setText(String.format(Locale.CHINA, "%s", info.getUserName()));
        tv_phone.setText(String.format(Locale.CHINA, "%s", info.getContactPhone()));
        // formatPercentHtml gives HTML, and Html.fromHtml turns it into styled text after the rate
        // label.
        tv_rate.setText(Html.fromHtml(String.format(Locale.CHINA, "在线率：%s", FormatUtils.formatPercentHtml(info.getOnLineRate()))));
        // A null or empty URL skips Glide; otherwise the placeholder shows during loading and the
        // broken-image drawable on failure.
        if (TextUtils.isEmpty(info.getShopFaceImgUrl())) {
            iv_face.setImageResource(R.drawable.ic_img_empty);
        } else {
            Glide.with(iv_face.getContext()).load(info.getShopFaceImgUrl())
                    .placeholder(R.drawable.ic_img_holder)
                    .error(R.drawable.ic_boxing_broken_image)
                    .into(iv_face);
        }

    }

}

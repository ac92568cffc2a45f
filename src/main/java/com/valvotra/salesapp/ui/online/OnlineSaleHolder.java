/*
 * Fills one sales-staff row with labelled name, phone and an HTML-styled online rate; ButterKnife
 * binds its views in the constructor.
 */
package com.valvotra.salesapp.ui.online;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.merchant.MerchantInfo;
import com.valvotra.salesapp.util.FormatUtils;

import java.util.Locale;

public class OnlineSaleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.online_sale_item_cl_main)
    ConstraintLayout cl_main;
    @BindView(R.id.online_sale_item_tv_name)
    TextView tv_name;
    @BindView(R.id.online_sale_item_tv_phone)
    TextView tv_phone;
    @BindView(R.id.online_sale_item_tv_rate)
    TextView tv_rate;
    OnlineSaleHolder(View itemView) {
        super(itemView);
        // Runs the generated binding that sets each @BindView field from itemView.
        ButterKnife.bind(this, itemView);

    }

    void bindData(MerchantInfo info) {
        // A null name or phone shows as the text null after the label.
        tv_name.setText(String.format(Locale.CHINA, "业务员：%s", info.getUserName()));
        tv_phone.setText(String.format(Locale.CHINA, "电话：%s", info.getContactPhone()));
        // The percent HTML from FormatUtils is rendered as styled text.
        tv_rate.setText(Html.fromHtml(String.format(Locale.CHINA, "在线率：%s", FormatUtils.formatPercentHtml(info.getOnLineRate()))));
    }
}

/*
 * Holds one merchant type row. The constructor binds tv_name from the row view, and bindData sets
 * its text to the type's name. The adapter also hangs its click listener on tv_name.
 */
package com.valvotra.salesapp.ui.merchant.modify.mertype;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.MerchantType;

class MerTypeHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.select_item_tv_name)
    TextView tv_name;

    MerTypeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bindData(MerchantType merchantType) {
        tv_name.setText(merchantType.getName());
    }
}

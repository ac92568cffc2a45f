/*
 * Holds the views of one withdrawal-record row and fills them from a record with its status,
 * amount and application time.
 */
package com.valvotra.salesapp.ui.wallet.detail;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.WithdrawRecord;
import com.valvotra.salesapp.util.FormatUtils;

import java.util.Locale;

class DetailItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.detail_item_tv_action)
    TextView tv_action;
    @BindView(R.id.detail_item_tv_detail)
    TextView tv_detail;
    @BindView(R.id.detail_item_tv_time)
    TextView tv_time;
    @BindView(R.id.detail_item_v_main)
    ConstraintLayout v_main;

    DetailItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bind(WithdrawRecord item) {
        tv_action.setText(item.getStatus());
        // The leading minus is added here for every record, so the sign shown never depends on the
        // amount itself. The digits come from FormatUtils.formatDecimal.
        tv_detail.setText(String.format(Locale.CHINA, "-%s元", FormatUtils.formatDecimal(item.getTxnAmt())));
        tv_time.setText(FormatUtils.formatDate(item.getApplyTime()));
    }
}

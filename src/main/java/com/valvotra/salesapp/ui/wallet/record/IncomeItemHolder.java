/*
 * Holds the five views of one income-record row, looked up by id through ButterKnife, and offers a
 * reset that blanks the four text views so a reused row shows no stale values before new data is
 * set.
 */
package com.valvotra.salesapp.ui.wallet.record;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;

class IncomeItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.income_record_item_tv_time)
    TextView tv_time;
    @BindView(R.id.income_record_item_tv_cost)
    TextView tv_cost;
    @BindView(R.id.income_record_item_tv_device)
    TextView tv_deviceId;
    @BindView(R.id.income_record_item_main)
    ConstraintLayout main;
    @BindView(R.id.income_record_item_tv_duration)
    TextView tv_duration;

    IncomeItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The layout "main" is left as it is; only the four text views are cleared.
     */
    void clearViews() {
        tv_deviceId.setText("");
        tv_time.setText("");
        tv_cost.setText("");
        tv_duration.setText("");

    }
}

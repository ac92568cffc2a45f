/*
 * Holds one maintainer row's views and fills them from a TerminalItem: name, device count, phone
 * and online rate, each shown as a label plus a colored value parsed from HTML. The adapter
 * creates holders from the row layout, calls bindItem for each position, and uses v_main to attach
 * the row's click handler.
 */
package com.valvotra.salesapp.ui.manager.maintain;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.maintain.TerminalItem;

import java.util.Locale;

class MaintainManagerItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.maintain_item_name)
    TextView tv_name;
    @BindView(R.id.maintain_item_device_no)
    TextView tv_num;
    @BindView(R.id.maintain_item_phone)
    TextView tv_phone;
    @BindView(R.id.maintain_item_device_rate)
    TextView tv_rate;
    /**
     * The adapter sets the row's click listener on this view.
     */
    @BindView(R.id.maintain_item_main)
    ConstraintLayout v_main;

    MaintainManagerItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Resets all four texts before a rebind.
     */
    private void clearViews() {
        tv_name.setText("");
        tv_num.setText("");
        tv_phone.setText("");
        tv_rate.setText("");
    }

    void bindItem(TerminalItem item) {
        clearViews();

        // Values are placed into the HTML without escaping. A null name or phone is printed as
        // "null" by %s, and %d needs getDeviceCount to return an integral type or format throws.
        String nameContent = String.format(Locale.CHINA, "姓名：<font color='#30ca48'>%s</font>", item.getName());
        String numContent = String.format(Locale.CHINA, "负责设备数：<font color='#30ca48'>%d</font>", item.getDeviceCount());
        String phoneContent = String.format(Locale.CHINA, "联系电话：<font color='#30ca48'>%s</font>", item.getPhone());
        String rateContent = String.format(Locale.CHINA, "设备在线率：<font color='#30ca48'>%s</font>", item.getOnlineRate());

        tv_name.setText(Html.fromHtml(nameContent));
        tv_num.setText(Html.fromHtml(numContent));
        tv_phone.setText(Html.fromHtml(phoneContent));
        tv_rate.setText(Html.fromHtml(rateContent));
    }

}

/*
 * Binds the stats view's text views and fills them with the manager's total device count and
 * online rate, each shown as a label followed by the value in colored HTML text.
 */
package com.valvotra.salesapp.ui.manager.maintain;

import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;

import java.util.Locale;

public class MaintainManagerHeader {

    @BindView(R.id.maintain_header_device_rate)
    TextView tv_onlineRate;
    @BindView(R.id.maintain_header_device_no)
    TextView tv_deviceNo;
    @BindView(R.id.maintain_header_main)
    ConstraintLayout v_main;

    /**
     * Binding happens in the constructor, so the view passed in must already contain all three
     * ids.
     */
    public MaintainManagerHeader(View headerView) {
        ButterKnife.bind(this, headerView);
    }

    /**
     * deviceNo is formatted with %d and onlineRate is inserted unchanged with %s; for example, 12
     * and "85%" appear as those exact texts inside the font tags, which Html.fromHtml turns into
     * colored spans.
     */
    void updateStats(int deviceNo, String onlineRate) {
        String numContent = String.format(Locale.CHINA, "当前负责总设备数：<font color='#30ca48'>%d</font>", deviceNo);
        String rateContent = String.format(Locale.CHINA, "当前设备在线率：<font color='#30ca48'>%s</font>", onlineRate);

        tv_deviceNo.setText(Html.fromHtml(numContent));
        tv_onlineRate.setText(Html.fromHtml(rateContent));
    }

}

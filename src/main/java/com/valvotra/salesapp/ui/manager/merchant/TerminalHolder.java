/*
 * Shows one terminal as a list row with its ID, two port numbers, seat, battery and two port
 * statuses. For offline terminals the battery and both status rows show red no-service text and
 * the rest is skipped. For online terminals the battery level is colored by a 30% threshold and
 * the status strings are rendered as HTML.
 */
package com.valvotra.salesapp.ui.manager.merchant;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.terminal.Terminal;

import java.util.Locale;

class TerminalHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.terminal_item_tv_id)
    TextView tv_TerId;

    @BindView(R.id.terminal_item_tv_port1)
    TextView tv_port1;

    @BindView(R.id.terminal_item_tv_port2)
    TextView tv_port2;

    @BindView(R.id.terminal_item_tv_battery)
    TextView tv_battery;

    @BindView(R.id.terminal_item_tv_port1Status)
    TextView tv_port1Status;

    @BindView(R.id.terminal_item_tv_port2Status)
    TextView tv_port2Status;

    @BindView(R.id.terminal_item_tv_seat)
    TextView tv_seat;

    @BindView(R.id.terminal_item_main)
    ConstraintLayout main;

    TerminalHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bind(Terminal terminal) {
        tv_TerId.setText(String.format(Locale.CHINA, "设备编号  %s", terminal.getTerminalId()));
        tv_port1.setText(String.format(Locale.CHINA, "端口编号  %s", terminal.getPort1()));
        tv_port2.setText(String.format(Locale.CHINA, "端口编号  %s", terminal.getPort2()));

        // A null or empty seat shows a placeholder instead of the word null.
        tv_seat.setText(String.format(Locale.CHINA, "座位号：  %s",
                TextUtils.isEmpty(terminal.getSeat()) ? "未填写" : terminal.getSeat()));
        // The early return keeps the no-service text in place for offline terminals, so the
        // battery parsing below never runs for them.
        if (!terminal.isOnline()) {
            tv_battery.setText(Html.fromHtml(String.format("电池电量：<font color='red'>%s</font>", "无服务")));
            tv_port1Status.setText(Html.fromHtml(String.format("设备状态：<font color='red'>%s</font>", "无服务")));
            tv_port2Status.setText(Html.fromHtml(String.format("设备状态：<font color='red'>%s</font>", "无服务")));
            return;
        }
        // 电池电量
        if (!TextUtils.isEmpty(terminal.getBattery()) &&
                TextUtils.isDigitsOnly(terminal.getBattery())) {
            int battery = Integer.valueOf(terminal.getBattery());
            // Above 30 is green and 30 or below is red: "31" gives a green 31%, while "30" gives a
            // red 30%.
            tv_battery.setText(Html.fromHtml(
                    String.format(Locale.CHINA, "电池电量：%s",
                            (battery > 30 ? "<font color='#30ca48'>" : "<font color='red'>") + battery + "%</font>")));
        } else {
            tv_battery.setText(Html.fromHtml(
                    String.format(Locale.CHINA, "电池电量：%s", "<font color='red'>数据异常</font>")));
        }

        // 端口状态
        tv_port1Status.setText(Html.fromHtml(String.format(Locale.CHINA, "设备状态：%s", terminal.getPort1Status())));
        // Both status strings go to Html.fromHtml unchanged, so any markup they contain is
        // rendered.
        tv_port2Status.setText(Html.fromHtml(String.format(Locale.CHINA, "设备状态：%s", terminal.getPort2Status())));
    }
}

/*
 * Shows one terminal's details from the launching Intent or from saved state, with live status,
 * this month's charging income text and an editable seat number. Its edit entry opens a dialog
 * that leads to RepairSupportActivity. onCreate restores the Terminal and merchant id, binds the
 * views and paints cached values, but starts no request. onResume asks the presenter for live
 * status, the monthly profit and the seat number, and the presenter answers through the
 * TerminalDetailView callbacks. Pull-to-refresh reloads status and profit, and its spinner closes
 * in showTerminalInfo or stopRefresh.
 */
package com.valvotra.salesapp.ui.terminal.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.terminal.ProfitAmountInfo;
import com.valvotra.salesapp.terminal.Terminal;
import com.valvotra.salesapp.terminal.TerminalStatus;
import com.valvotra.salesapp.ui.BaseActivity;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.ItemDialog;
import com.valvotra.salesapp.ui.terminal.repair.RepairSupportActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TerminalDetailActivity2 extends BaseMvpActivity<TerminalDetailView, TerminalDetailPresenter> implements SpringView.OnFreshListener, ItemDialog.OnItemClickListener, TerminalDetailView {
    @BindView(R.id.terminal_detail_sv_refresh)
    SpringView refreshLayout;
    @BindView(R.id.terminal_detail_tv_id)
    TextView tv_id;
    @BindView(R.id.terminal_detail_tv_batter)
    TextView tv_battery;
    @BindView(R.id.terminal_detail_tv_usb_show)
    TextView tv_usbId;
    @BindView(R.id.terminal_detail_tv_status)
    TextView tv_usbStatus;
    @BindView(R.id.terminal_detail_tv_port_show)
    TextView tv_portId;
    @BindView(R.id.terminal_detail_tv_port_status)
    TextView tv_portStatus;
    @BindView(R.id.terminal_detail_tv_income)
    TextView tv_income;
    @BindView(R.id.terminal_detail_tv_edit)
    TextView tv_edit;
    @BindView(R.id.terminal_detail_et_device_no)
    EditText et_no;
    @BindView(R.id.terminal_detail_btn_update_no)
    Button btn_updateNo;
    /**
     * Read from the Intent or the Bundle under terminalStatus and saved back in
     * onSaveInstanceState. Its port1 and port2 values also decide which dialog picks open
     * RepairSupportActivity.
     */
    private Terminal terminal;
    /**
     * Passed to the profit request and to RepairSupportActivity.
     */
    private String merchantId;
    private ItemDialog actionDialog;

    /**
     * Last non-empty seat number from showSeatNo. It starts empty and is used only to reject an
     * unchanged seat number.
     */
    private String seatNo = "";

    @Override
    public TerminalDetailPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When checkSession(true) returns false, onCreate stops before any layout is set or any
        // field is read.
        if (!checkSession(true)) {
            return;
        }
        getWindow().setBackgroundDrawableResource(R.color.bg_f7f);
        // The Bundle is used only when it carries the terminalStatus key. Otherwise both values
        // come from the Intent.
        if (savedInstanceState != null && savedInstanceState.containsKey("terminalStatus")) {
            terminal = savedInstanceState.getParcelable("terminalStatus");
            merchantId = savedInstanceState.getString("merchantId");
        } else {
            // Without both extras the screen is left before setContentView, so no view is bound
            // and onResume's loads are not reached through this path.
            if (!restoreFromIntent()) {
                onBackPressed();
                return;
            }
        }
        setContentView(R.layout.activity_terminal_detail_2);
        // Must follow setContentView, because the @BindView fields are resolved from the inflated
        // layout.
        ButterKnife.bind(this);
        setTitleWithIcon("设备详情", true, R.drawable.ic_arrow_left);

        refreshLayout.setType(SpringView.Type.FOLLOW);
        refreshLayout.setListener(this);
        refreshLayout.setHeader(new DefaultHeader(refreshLayout.getContext()));

        updateEditVisibility();
        tv_id.setText(String.format(Locale.CHINA, "设备编号  %s", terminal.getTerminalId()));
        // The income row starts hidden. showProfitAmount only sets its text and never changes its
        // visibility.
        tv_income.setVisibility(View.GONE);
        bindTerminal(terminal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadTerminalInfo(terminal.getTerminalId());
        // All three loads run on every resume, including the first one after onCreate. The profit
        // request is the only one that also needs merchantId.
        presenter.loadEquipmentProfit(merchantId, terminal.getTerminalId());
        presenter.loadDeviceSeatNo(terminal.getTerminalId());
    }

    /**
     * MANAGER shows the edit entry and SALE hides it. Other roles keep the layout default, and a
     * null role throws from the switch.
     */
    private void updateEditVisibility() {
        switch (UserSession.getInstance().getRole()) {
            case "MANAGER":
                tv_edit.setVisibility(View.VISIBLE);
                break;
            case "SALE":
                tv_edit.setVisibility(View.GONE);
                break;
        }
    }

    public TerminalDetailPresenter newPresenter() {
        return new TerminalDetailPresenter();
    }

    /**
     * Puts both extras under the keys that restoreFromIntent requires. If either is missing, the
     * screen leaves at once.
     */
    public static void start(BaseActivity context, Terminal data, String merchantId) {
        Intent intent = new Intent(context, TerminalDetailActivity2.class);
        intent.putExtra("terminalStatus", data);
        intent.putExtra("merchantId", merchantId);
        context.startActivity(intent);
    }

    /**
     * True only when the Intent exists and has both extras. Otherwise false, with both fields left
     * unset.
     */
    private boolean restoreFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (!intent.hasExtra("terminalStatus") || !intent.hasExtra("merchantId")) {
                return false;
            }
            terminal = intent.getParcelableExtra("terminalStatus");
            merchantId = intent.getStringExtra("merchantId");
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("terminalStatus", terminal);
        outState.putString("merchantId", merchantId);
    }

    /**
     * Paints cached values: port2 in the port row and port1 in the USB row, plus their status
     * texts and the battery when online. The online check and status texts read this.terminal,
     * which onCreate passes in as the parameter. Battery is green above 30 and red at 30 or below,
     * so "31" gives green 31% and "30" gives red 30%. Empty or non-digit text such as "80%" gives
     * 数据异常.
     */
    private void bindTerminal(Terminal terminal) {
        tv_id.setText(String.format(Locale.CHINA, "设备编号  %s", terminal.getTerminalId()));
        tv_portId.setText(terminal.getPort2());
        tv_usbId.setText(terminal.getPort1());
        if (!this.terminal.isOnline()) {
            tv_battery.setText(Html.fromHtml("电池电量：<font color='red'>无服务</font>"));
            tv_usbStatus.setText(Html.fromHtml("设备状态：<font color='red'>无服务</font>"));
            tv_portStatus.setText(Html.fromHtml("设备状态：<font color='red'>无服务</font>"));
        } else {
            tv_usbStatus.setText(Html.fromHtml(String.format(Locale.CHINA, "设备状态：%s", this.terminal.getPort1Status())));
            tv_portStatus.setText(Html.fromHtml(String.format(Locale.CHINA, "设备状态：%s", this.terminal.getPort2Status())));
            if (!TextUtils.isEmpty(this.terminal.getBattery())
                    && TextUtils.isDigitsOnly(this.terminal.getBattery())) {
                int battery = Integer.valueOf(this.terminal.getBattery());
                tv_battery.setText(Html.fromHtml(String.format(Locale.CHINA, "电池电量：%s", battery > 30 ? "<font color='#30ca48'>" + battery + "%</font>" : "<font color='red'>" + battery + "%</font>")));
            } else {
                tv_battery.setText(Html.fromHtml(String.format(Locale.CHINA, "电池电量：%s", "<font color='red'>数据异常</font>")));
            }
        }
    }

    /**
     * Applies live status from the presenter. Offline sets all three rows to 无服务. Online rewrites
     * only the port status and the battery, so the USB status keeps what bindTerminal wrote.
     * getLiLevel follows the same threshold: "75" shows green 75% and "12" shows red 12%.
     */
    private void showDeviceStatus(TerminalStatus terminalStatus) {
        if (!terminalStatus.isOnline()) {
            tv_battery.setText(Html.fromHtml("电池电量：<font color='red'>无服务</font>"));
            tv_usbStatus.setText(Html.fromHtml("设备状态：<font color='red'>无服务</font>"));
            tv_portStatus.setText(Html.fromHtml("设备状态：<font color='red'>无服务</font>"));
        } else {
            tv_portStatus.setText(Html.fromHtml(String.format(Locale.CHINA, "设备状态：%s", terminalStatus.getStatusText())));
            if (!TextUtils.isEmpty(terminalStatus.getLiLevel())
                && TextUtils.isDigitsOnly(terminalStatus.getLiLevel())) {
                int battery = Integer.valueOf(terminalStatus.getLiLevel());
                tv_battery.setText(Html.fromHtml(String.format(Locale.CHINA, "电池电量：%s", battery > 30 ? "<font color='#30ca48'>" + battery + "%</font>" : "<font color='red'>" + battery + "%</font>")));
            } else {
                tv_battery.setText(Html.fromHtml(String.format(Locale.CHINA, "电池电量：%s", "<font color='red'>数据异常</font>")));
            }
        }
    }

    @OnClick({R.id.terminal_detail_tv_edit, R.id.terminal_detail_btn_update_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.terminal_detail_tv_edit:
                showOptionsDialog();
                break;
            case R.id.terminal_detail_btn_update_no:
                // With "A12" loaded, typing "A12" shows 座位号未更改 and typing "A13" calls
                // updateDeviceSeatNo. Empty input stops earlier with 请输入座位号. seatNo changes only
                // when showSeatNo runs again.
                String newSeatNo = et_no.getText().toString();
                if (TextUtils.isEmpty(newSeatNo)) {
                    ToastUtil.instance.show("请输入座位号");
                    return;
                }
                if (TextUtils.equals(newSeatNo, seatNo)) {
                    ToastUtil.instance.show("座位号未更改");
                    return;
                }
                presenter.updateDeviceSeatNo(terminal.getTerminalId(), newSeatNo);
                break;
        }
    }

    @Override
    public void showProfitAmount(ProfitAmountInfo data) {
        // The amount is inserted through %s exactly as getProfitAmount returns it, with no number
        // formatting.
        tv_income.setText(String.format(Locale.CHINA, "当前设备本月充电收入：%s", data.getProfitAmount()));
    }

    @Override
    public void showTerminalInfo(TerminalStatus data) {
        // 绑定设备状态
        showDeviceStatus(data);
        // Called both here and in stopRefresh.
        refreshLayout.onFinishFreshAndLoad();
    }

    @Override
    public void stopRefresh() {
        refreshLayout.onFinishFreshAndLoad();
    }

    @Override
    public void showDeleteSuccess() {
        // When the presenter reports a delete, the screen closes through the normal back path.
        onBackPressed();
    }

    @Override
    public void showSeatNo(String data) {
        // Empty or null data is ignored, so seatNo and the field text keep their previous values.
        if (TextUtils.isEmpty(data)) return;
        seatNo = data;
        et_no.setText(data);
    }

    private void showOptionsDialog() {
        // Built once, so the first item is the value getPort2() returned on the first tap. Later
        // changes to terminal do not update the list.
        if (actionDialog == null) {
            List<String> items = new ArrayList<>();
            items.add(terminal.getPort2());
            items.add("取消");
            actionDialog = new ItemDialog(context)
                    .setItems(items)
                    .setListener(this);
        }
        actionDialog.show();
    }

    @Override
    public void onItemClick(Dialog dialog, String item) {
        // Every pick dismisses the dialog. Both matches open RepairSupportActivity with the
        // clicked text, and "取消" only closes unless it equals getPort1() or getPort2().
        dialog.dismiss();
        if (item.equals(terminal.getPort1())) {
            RepairSupportActivity.start(context, item, merchantId);
        } else if (item.equals(terminal.getPort2())) {
            RepairSupportActivity.start(context, item, merchantId);
        }
    }

    // 刷新时重新加载设备信息
    @Override
    public void onRefresh() {
        // Refresh reloads status and profit but not the seat number, which is fetched only in
        // onResume.
        presenter.loadTerminalInfo(terminal.getTerminalId());
        presenter.loadEquipmentProfit(merchantId, terminal.getTerminalId());
    }

    // 不做处理
    @Override
    public void onLoadmore() {
    }

}

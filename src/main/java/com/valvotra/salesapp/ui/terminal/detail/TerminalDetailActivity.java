/*
 * Shows one terminal's details from the launching Intent or from saved state. The user can pull
 * down to reload its live status, edit its seat number and, for some roles, delete it. onCreate
 * restores the Terminal and merchant id, binds the views and paints the cached values through
 * bindTerminal. onResume then asks the presenter for live status and the seat number, and the
 * presenter answers through the TerminalDetailView callbacks. showDeviceStatus overwrites the
 * cached texts, and showSeatNo records the seat number that the update button compares against.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TerminalDetailActivity extends BaseMvpActivity<TerminalDetailView, TerminalDetailPresenter> implements SpringView.OnFreshListener, ItemDialog.OnItemClickListener, TerminalDetailView {
    @BindView(R.id.terminal_detail_sv_refresh)
    SpringView refreshLayout;
    @BindView(R.id.terminal_detail_tv_edit)
    TextView tv_edit;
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
    @BindView(R.id.terminal_detail_et_device_no)
    EditText et_no;
    @BindView(R.id.terminal_detail_btn_update_no)
    Button btn_updateNo;
    /**
     * Read from the Intent or the Bundle under the key terminalStatus and written back in
     * onSaveInstanceState, so a recreated activity gets the same data from the Bundle instead of
     * the Intent.
     */
    private Terminal terminal;
    private String merchantId;
    /**
     * Built on the first tap of the edit entry and reused on every later tap.
     */
    private ItemDialog actionDialog;

    /**
     * Last non-empty seat number passed to showSeatNo. It starts empty, and empty input is
     * rejected before the comparison, so the unchanged check cannot match until a seat number has
     * loaded.
     */
    private String seatNo = "";

    @Override
    public TerminalDetailPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When checkSession(true) returns false, onCreate stops here, before any layout is set or
        // any field is read.
        if (!checkSession(true)) {
            return;
        }
        getWindow().setBackgroundDrawableResource(R.color.bg_f7f);
        // Saved state is used only when it holds the terminalStatus key written by
        // onSaveInstanceState. Otherwise the Intent is read.
        if (savedInstanceState != null && savedInstanceState.containsKey("terminalStatus")) {
            terminal = savedInstanceState.getParcelable("terminalStatus");
            merchantId = savedInstanceState.getString("merchantId");
        } else {
            // Without both extras there is nothing to show, so the screen is left before
            // setContentView and no view is bound.
            if (!restoreFromIntent()) {
                onBackPressed();
                return;
            }
        }
        setContentView(R.layout.activity_terminal_detail);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout and every view access below relies on them.
        ButterKnife.bind(this);
        setTitleWithIcon("设备详情", true, R.drawable.ic_arrow_left);

        refreshLayout.setType(SpringView.Type.FOLLOW);
        // The activity is its own listener, so pull gestures arrive in onRefresh() and onLoadmore()
        // below.
        refreshLayout.setListener(this);
        refreshLayout.setHeader(new DefaultHeader(refreshLayout.getContext()));

        updateEditVisibility();
        // 刷新设备状态
        presenter.loadTerminalInfo(terminal.getTerminalId());
        // 绑定基本数据
        bindTerminal(terminal);
    }

    /**
     * Only the MANAGER and SALE roles make the edit entry visible. Any other role keeps the
     * layout's default, and a null role throws from the string switch.
     */
    private void updateEditVisibility() {
        switch (UserSession.getInstance().getRole()) {
            case "MANAGER":
            case "SALE":
                tv_edit.setVisibility(View.VISIBLE);
                break;
        }
    }

    public TerminalDetailPresenter newPresenter() {
        return new TerminalDetailPresenter();
    }

    /**
     * Puts both extras under the keys that restoreFromIntent requires. The activity leaves at once
     * if either is absent.
     */
    public static void start(BaseActivity context, Terminal data, String merchantId) {
        Intent intent = new Intent(context, TerminalDetailActivity.class);
        intent.putExtra("terminalStatus", data);
        intent.putExtra("merchantId", merchantId);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the Intent carries both the terminalStatus and merchantId extras. A
     * missing Intent or one missing extra returns false and leaves both fields unset.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again each time the screen returns to the
        // foreground, so live status and the seat number are fetched again each time.
        presenter.loadTerminalInfo(terminal.getTerminalId());
        presenter.loadDeviceSeatNo(terminal.getTerminalId());
    }

    /**
     * The no-service check and the status texts read the field this.terminal, not the
     * parameter. Battery text is green above 30 and red at 30 or below, so "31" gives green 31%
     * and "30" gives red 30%.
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
            // Empty text, or text with any non-digit such as "-5" or "80%", goes to the 数据异常
            // branch, so Integer.valueOf only sees digit strings.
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
     * Applies live status from the presenter. Offline marks all three rows 无服务. Online rewrites
     * only the port status and the battery, so the USB status keeps what bindTerminal last wrote.
     * Battery uses the same threshold from getLiLevel: "75" shows green 75% and "12" shows red
     * 12%.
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
                // updateDeviceSeatNo. seatNo is not changed here; it changes only when showSeatNo
                // runs again.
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

    /**
     * This screen binds no income view, so the profit callback does nothing.
     */
    @Override
    public void showProfitAmount(ProfitAmountInfo data) {

    }

    @Override
    public void showTerminalInfo(TerminalStatus data) {
        // 绑定设备状态
        showDeviceStatus(data);
        // Same call as in stopRefresh, so it runs on the success path and on the error path
        // alike.
        refreshLayout.onFinishFreshAndLoad();
    }

    @Override
    public void stopRefresh() {
        refreshLayout.onFinishFreshAndLoad();
    }

    @Override
    public void showDeleteSuccess() {
        onBackPressed();
    }

    @Override
    public void showSeatNo(String data) {
        // Empty or null data is ignored, so both seatNo and the field text stay as they were.
        if (TextUtils.isEmpty(data)) return;
        seatNo = data;
        et_no.setText(data);
    }

    private void showOptionsDialog() {
        if (actionDialog == null) {
            List<String> items = new ArrayList<>();
            items.add("删除设备");
            items.add("取消");
            actionDialog = new ItemDialog(context)
                    .setItems(items)
                    .setListener(this);
        }
        actionDialog.show();
    }

    @Override
    public void onItemClick(Dialog dialog, String item) {
        dialog.dismiss();
        // Only the delete item sends a request, using merchantId and the terminal id read at
        // launch. "取消" just closes the dialog.
        if (item.equals("删除设备")) {
            presenter.deleteTerminal(merchantId, terminal.getTerminalId());
        }
    }

    // 刷新时重新加载设备信息
    @Override
    public void onRefresh() {
        // Only live status is reloaded. The spinner stays until showTerminalInfo or stopRefresh
        // calls onFinishFreshAndLoad.
        presenter.loadTerminalInfo(terminal.getTerminalId());
    }

    // 不做处理
    @Override
    public void onLoadmore() {
    }

}

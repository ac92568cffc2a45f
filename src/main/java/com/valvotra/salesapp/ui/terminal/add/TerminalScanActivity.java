/*
 * Scans a QR code to add a terminal number to a merchant, with a link to the manual entry screen.
 * The camera runs between onStart and onStop; each decoded code is checked by extractDeviceNumber
 * and, if valid, confirmed in a dialog before the presenter is asked to bind it. The number is
 * kept in scannedId so that a later ownership conflict can rebind that same number. Presenter
 * callbacks and the transfer dialog behave as in the manual entry screen.
 */
package com.valvotra.salesapp.ui.terminal.add;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.BaseMvpActivity;

public class TerminalScanActivity extends BaseMvpActivity<TerminalAddView, TerminalAddPresenter> implements QRCodeView.Delegate, TerminalAddView {
    @BindView(R.id.terminal_scan_zxing)
    ZXingView scannerView;
    @BindView(R.id.terminal_scan_add)
    TextView tv_add;

    /**
     * Taken from saved state or the intent; the screen closes without it.
     */
    private String merchantId;
    /**
     * Set only when a code yields a valid number, and read by both the add path and the rebind
     * path.
     */
    private String scannedId;

    private AlertDialog transferDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //如果界面被临时回收,重建时将数据恢复
        if (savedInstanceState != null && savedInstanceState.containsKey("merchantId")) {
            merchantId = savedInstanceState.getString("merchantId");
        } else if (!readMerchantIdFromIntent()) { //否则如果从Intent中读取ID不成功就立即返回
            onBackPressed();
            return;
        }

        setContentView(R.layout.activity_teminal_add_scan);
        ButterKnife.bind(this);
        setTitleWithIcon("扫码添加", true, R.drawable.ic_arrow_left);
        initScanner();
    }

    @Override
    public TerminalAddPresenter createPresenter() {
        return new TerminalAddPresenter();
    }

    private boolean readMerchantIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("merchantId")) {
            merchantId = intent.getStringExtra("merchantId");
            return !TextUtils.isEmpty(merchantId);
        }
        return false;
    }

    public static void start(Context context, String merchantId) {
        Intent intent = new Intent(context, TerminalScanActivity.class);
        intent.putExtra("merchantId", merchantId);
        context.startActivity(intent);
    }

    @OnClick(R.id.terminal_scan_add)
    public void onViewClicked() {
        noAnimation = true;
        // Hands the merchant ID on and finishes, so back from the manual screen does not return to
        // the scanner.
        TerminalAddActivity.start(this, merchantId);
        finish();
    }

    private void initScanner() {
        scannerView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera, scan frame and recognition are started on every onStart, matching the camera
        // stop in onStop.
        scannerView.startCamera();
        scannerView.showScanRect();
        scannerView.startSpot();
    }

    @Override
    protected void onStop() {
        // Releasing the camera on each stop lets onStart open it again when the screen returns.
        scannerView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Not bound when onCreate left early for want of a merchant ID.
        if (scannerView != null) scannerView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms buzz signals that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("ScannerActivity", "result:" + result);
        vibrate();
        // Recognition is started again at once, so scanning continues after this result.
        scannerView.startSpot();
        //获取码上的设备号
        String deviceNumber = extractDeviceNumber(result);
        if (TextUtils.isEmpty(deviceNumber)) {
            ToastUtil.instance.show("设备号无效！");
        } else {
            confirmAddDevice(deviceNumber);
        }
    }

    /**
     * Accepts only codes with an "XC" marker followed by exactly ten characters, and returns the
     * first eight of them; anything else gives null. Example: "AB" + "XC" + "1234567890" splits
     * into "AB" and "1234567890", giving "12345678"; a code starting with the marker works too,
     * since the leading empty part is kept. With a second marker, only the text between the first
     * two markers is checked.
     */
    public String extractDeviceNumber(String codeString) {
        String ret = null;
        if (codeString.contains("XC")) {
            String[] parts = codeString.split("XC");
            // split drops the empty tail of a text ending in "XC": there is no part after it then.
            String afterMarker = parts.length > 1 ? parts[1] : "";
            if (afterMarker.length() == 10) {
                ret = afterMarker.substring(0, 8);
            }
        }

        return ret;
    }

    /**
     * Stores the number before asking, because the confirm handler and the later transfer dialog
     * read it from the field rather than from this argument.
     */
    private void confirmAddDevice(String deviceNumber) {
        //1、保存当前扫描的ID，以备确认添加时使用
        scannedId = deviceNumber;

        //2、启动提示框
        new AlertDialog.Builder(context)
                .setMessage("确定添加设备号：" + deviceNumber)
                .setPositiveButton("确定", (dialog, which) -> onAddConfirmed(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onAddCancelled(dialog, which)).show();
    }

    private void onAddConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Sends the number stored by confirmAddDevice.
        presenter.addTerminal(merchantId, scannedId);
    }

    private static void onAddCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Camera failures are only logged.
        Log.e("ScannerActivity", "打开相机出错");
    }

    @Override
    public void onAddFinished() {
        //添加成功关闭当前界面
        onBackPressed();
    }

    @Override
    public void onOwnedByOtherMerchant() {
        showTransferDialog();
    }

    @Override
    public void onResetFinished() {
        //重置成功，则完成转移
        onBackPressed();
    }

    private void showTransferDialog() {
        // Built once and reused across ownership conflicts.
        if (transferDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("该设备属于其他商户,是否转移?");
            builder.setPositiveButton("确认", (dialog, which) -> onTransferConfirmed(dialog, which));
            builder.setNegativeButton("取消", (dialog, which) -> onTransferCancelled(dialog, which));
            transferDialog = builder.create();
        }

        transferDialog.show();
    }

    /**
     * The rebind uses scannedId, the number from the most recent valid scan.
     */
    private void onTransferConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        //点击确认，执行变更操作
        presenter.resetTerminal(merchantId, scannedId);
    }

    private static void onTransferCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Binds terminals by feeding the scanner QR codes painted into bitmaps, with no camera. A decoded
 * code leads to a confirmation dialog, and a terminal bound elsewhere to a second, transfer
 * dialog. The Backend store shows the binding and the seat reset. Codes that lack a valid device
 * part are refused with a toast. Other tests cover a scanner started without a merchant and the
 * permission flow when camera access is denied, which ends with the scanner opening once access is
 * granted.
 */
package com.valvotra.salesapp.ui.terminal.add;

import static com.valvotra.salesapp.ui.terminal.TerminalScreens.dialog;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.message;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.openMerchant;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 18: bind a terminal to a merchant by scanning its QR code, and transfer one bound elsewhere. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TerminalScanTest {
    /**
     * One array is used both to grant and to deny, so both flows concern the same permissions.
     */
    private static final String[] SCAN_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public Backend backend = new Backend();

    /** The merchant's "+" with the permissions granted: the scanner it opens. */
    private static TerminalScanActivity openScanner(MerchantDetailActivity detail) {
        // Granting before tapping "+" makes the scanner open at once instead of a permission
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SCAN_PERMISSIONS);
        tap(detail.findViewById(R.id.merchant_detail_ll_add));
        return Backend.next(detail, TerminalScanActivity.class);
    }

    /** Shows the camera a QR code holding the text. */
    private static void showCode(TerminalScanActivity scan, String text) throws WriterException {
        // Encodes the text as a 240×240 QR matrix and paints it pixel by pixel into an ARGB
        // bitmap. The bitmap is then handed straight to the ZXing view's preview-frame callback.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap frame = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ((ZXingView) scan.findViewById(R.id.terminal_scan_zxing)).onPreviewFrame(frame);
    }

    @Test
    public void scannedTerminalIsBoundAndListed() throws Exception {
        MerchantDetailActivity detail = openMerchant("sale", "湖畔咖啡馆");
        TerminalScanActivity scan = openScanner(detail);

        // The ten characters after "XC" here are "6600000102", and the dialog shows 66000001. The
        // code ending in "01" below binds the same terminal, so the test expects the last two
        // characters to leave the device number unchanged.
        showCode(scan, "https://c.example.com/p?c=XC6600000102");
        AlertDialog confirm = dialog();
        assertEquals("确定添加设备号：66000001", message(confirm));
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming binds the terminal to M0001 and closes the scanner.
        Backend.waitFor(scan::isFinishing);
        assertEquals("M0001", backend.store().terminal("66000001").merId);

        // Resuming the detail screen reloads its terminal list; listsTerminal then scrolls from
        // top to bottom to find the row.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        Backend.waitFor(() -> TerminalScreens.listsTerminal(detail.getWindow().getDecorView(), "66000001"));
    }

    @Test
    public void scannedTerminalOfAnotherMerchantIsTransferred() throws Exception {
        // the terminal already stands in another shop, seated there
        backend.store().terminal("66000001").merId = "M0002";
        backend.store().terminal("66000001").seat = "C3";
        TerminalScanActivity scan = openScanner(openMerchant("sale", "湖畔咖啡馆"));

        // A bare code without the URL prefix is read the same way.
        showCode(scan, "XC6600000101");
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The check waits on the message because dialog() can still return the first dialog until
        // the transfer question replaces it.
        Backend.waitFor(() -> "该设备属于其他商户,是否转移?".equals(message(dialog())));
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.waitFor(scan::isFinishing);

        assertEquals("M0001", backend.store().terminal("66000001").merId);
        // The transfer clears the seat from "C3" to "".
        assertEquals("", backend.store().terminal("66000001").seat);
    }

    @Test
    public void codesWithoutADeviceNumberAreInvalid() throws Exception {
        TerminalScanActivity scan = openScanner(openMerchant("sale", "湖畔咖啡馆"));
        // no "XC"; 9 and 11 characters after it; nothing after it (crashed before the mend)
        for (String code : new String[]{"https://c.example.com/p?c=6600000101", "XC660000010", "XC66000001012", "ABCXC"}) {
            // Resetting makes each assertion read this code's toast, not the previous one. The
            // code doubles as the assertion message, naming the one that fails.
            ShadowToast.reset();
            showCode(scan, code);
            assertEquals(code, "设备号无效！", ShadowToast.getTextOfLatestToast());
        }
        // None of the codes reached a confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openedWithoutMerchantClosesAtOnce() {
        // Built without an intent, the scanner has no merchant and finishes during onCreate.
        // destroy then ends the controller's lifecycle.
        ActivityController<TerminalScanActivity> scan = Robolectric.buildActivity(TerminalScanActivity.class).create();
        assertTrue(scan.get().isFinishing());
        scan.destroy();
    }

    @Test
    public void deniedCameraAsksAgainOrOpensSettings() {
        MerchantDetailActivity detail = openMerchant("sale", "湖畔咖啡馆");
        // With permissions denied, "+" shows an explaining dialog instead of starting the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(SCAN_PERMISSIONS);
        tap(detail.findViewById(R.id.merchant_detail_ll_add));
        AlertDialog ask = dialog();
        assertNotNull(TerminalScreens.find(ask.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle, "扫码需要以下权限"));

        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog again = dialog();
        // The positive button asks again with a new dialog rather than reusing the first one.
        assertTrue(again != ask);
        tap(again.getButton(DialogInterface.BUTTON_NEUTRAL));
        List<String> started = new ArrayList<>();
        // Drains every started intent, recording explicit ones by class name and implicit ones by
        // action.
        for (Intent next; (next = shadowOf(detail).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }
        assertFalse(started.contains(TerminalScanActivity.class.getName()));
        assertTrue(started.contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));

        // After the denials, granting lets "+" open the scanner as usual.
        openScanner(detail);
    }
}

/*
 * Binds a terminal by typing its number into the manual-entry screen. That screen is reached from
 * a merchant's detail "+" through the scanner, which hands over and closes. A number bound to
 * another merchant triggers a transfer question, and confirming moves the terminal and clears its
 * seat. Blank input keeps submit disabled, and an unknown number is refused by the server without
 * a dialog or any store change.
 */
package com.valvotra.salesapp.ui.terminal.add;

import static com.valvotra.salesapp.ui.terminal.TerminalScreens.dialog;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.message;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.openMerchant;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.EditText;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 19: bind a terminal to a merchant by typing its number, and transfer one bound elsewhere. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TerminalAddTest {
    @Rule
    public Backend backend = new Backend();

    /** The merchant's "+", then the scanner's manual entry. */
    private static TerminalAddActivity openManualEntry(String merchantName) {
        MerchantDetailActivity detail = openMerchant("sale", merchantName);
        // Camera and storage are granted before "+" so the scanner opens directly instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(detail.findViewById(R.id.merchant_detail_ll_add));
        TerminalScanActivity scan = Backend.next(detail, TerminalScanActivity.class);
        tap(scan.findViewById(R.id.terminal_scan_add));
        // The scanner finishes as it starts manual entry, so the next activity is looked up from
        // the scanner.
        assertTrue(scan.isFinishing());
        return Backend.next(scan, TerminalAddActivity.class);
    }

    @Test
    public void typedTerminalOfAnotherMerchantIsTransferred() {
        TerminalAddActivity add = openManualEntry("西溪面馆");
        ((EditText) add.findViewById(R.id.terminal_add_et_id)).setText("XC000101");
        tap(add.findViewById(R.id.terminal_add_btn_submit));

        // Waits for a dialog to exist before reading its message through dialog().
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("该设备属于其他商户,是否转移?", message(dialog()));
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.waitFor(add::isFinishing);

        // The terminal now belongs to the opened merchant M0002, and its seat is cleared to "".
        assertEquals("M0002", backend.store().terminal("XC000101").merId);
        assertEquals("", backend.store().terminal("XC000101").seat);
    }

    @Test
    public void blankOrUnknownNumbersBindNothing() {
        TerminalAddActivity add = openManualEntry("湖畔咖啡馆");
        EditText input = add.findViewById(R.id.terminal_add_et_id);
        // Input of only spaces counts as empty and keeps submit disabled.
        input.setText("   ");
        assertFalse(add.findViewById(R.id.terminal_add_btn_submit).isEnabled());

        // An unknown number is refused with a toast. The screen stays open, no dialog appears and
        // the store gains no terminal.
        input.setText("XC999999");
        tap(add.findViewById(R.id.terminal_add_btn_submit));
        Backend.waitForToast("设备不存在");
        assertFalse(add.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(backend.store().terminal("XC999999"));
    }
}

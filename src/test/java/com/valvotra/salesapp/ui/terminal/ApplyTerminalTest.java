/*
 * Checks the owner's device application screen through the UI: how the count field formats what is
 * typed, and what happens on submit. Input is entered both with setText and with real key events,
 * to cover the field's filters as well as its text watcher. A valid request locks the form and
 * sets applyAuditCount on store user 4. A count of zero is refused by the server and leaves the
 * form editable.
 */
package com.valvotra.salesapp.ui.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.manager.mainmer.ChainScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 35: the merchant owner applies for new devices from the drawer's "设备申请". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ApplyTerminalTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Logs in as the owner account "mer" and opens the screen from the drawer.
     */
    private static ApplyTerminalActivity open() {
        ManagerActivity home = Backend.login("mer", "abc12345");
        ChainScreens.tapDrawerItem(home, "设备申请");
        return Backend.next(home, ApplyTerminalActivity.class);
    }

    /**
     * Sends a real key-down and key-up pair, so key listeners and input filters act as they would
     * for typing, unlike setText.
     */
    private static void type(EditText input, int keyCode) {
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void ownerAppliesForDevicesAndSeesThemPending() {
        ApplyTerminalActivity apply = open();
        EditText input = apply.findViewById(R.id.apply_terminal_et_input);
        input.setText("3");
        // The field appends the suffix "台" to the typed count.
        assertEquals("3台", input.getText().toString());
        apply.findViewById(R.id.apply_terminal_btn_next).performClick();

        // The input turning disabled marks a successful request. The count stays shown, the
        // pending view appears, and store user 4 records 3.
        Backend.waitFor(() -> !input.isEnabled());
        assertEquals("3台", input.getText().toString());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.apply_terminal_v_applyed).getVisibility());
        assertEquals(View.GONE, apply.findViewById(R.id.apply_terminal_btn_next).getVisibility());
        assertEquals(3, backend.store().user(4).applyAuditCount);
    }

    @Test
    public void countKeepsOneSuffixAndZeroIsRefusedByTheServer() {
        ApplyTerminalActivity apply = open();
        EditText input = apply.findViewById(R.id.apply_terminal_et_input);
        View next = apply.findViewById(R.id.apply_terminal_btn_next);
        assertFalse("submit waits for a count", next.isEnabled());
        // Digits around the suffix are gathered in order, "3台5" becoming "35台". A lone suffix
        // clears to empty and disables submit again.
        input.setText("3台5");
        assertEquals("35台", input.getText().toString());
        input.setText("台");
        assertEquals("", input.getText().toString());
        assertFalse(next.isEnabled());
        // Only digits can be typed: the count is read as a number.
        type(input, KeyEvent.KEYCODE_A);
        assertEquals("", input.getText().toString());
        type(input, KeyEvent.KEYCODE_5);
        assertEquals("5台", input.getText().toString());

        // Zero enables submit because the client only requires some digits. The server refuses it,
        // the input stays editable, and the stored count stays 0.
        input.setText("0");
        assertTrue(next.isEnabled());
        next.performClick();
        Backend.waitForToast("申请数量必须大于0");
        assertTrue(input.isEnabled());
        assertEquals(0, backend.store().user(4).applyAuditCount);
    }
}

/*
 * Logs in as the merchant owner, opens the screen of terminal XC000102 and picks one of its ports
 * from the "更多" menu to reach RepairSupportActivity. A reason of spaces only is submitted first
 * and must be refused by the server with the screen left open. A real reason then finishes the
 * screen and leaves one report in the store, whose fields are checked.
 */
package com.valvotra.salesapp.ui.terminal.repair;

import static com.valvotra.salesapp.ui.terminal.TerminalScreens.find;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.tap;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import backend.Store;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;
import com.valvotra.salesapp.ui.terminal.detail.TerminalDetailActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 34: the merchant owner reports a port of its terminal for repair, from the terminal's screen (job 33). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RepairSupportTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void ownerReportsAPortAfterABlankReasonIsRefused() {
        ManagerActivity home = Backend.login("mer", "abc12345");
        TerminalScreens.tapTerminal(home.getWindow().getDecorView(), "XC000102");
        TerminalDetailActivity2 terminal = Backend.next(home, TerminalDetailActivity2.class);
        assertEquals(View.VISIBLE, terminal.findViewById(R.id.terminal_detail_tv_edit).getVisibility());
        tap(terminal.findViewById(R.id.terminal_detail_tv_edit));
        // The menu lists the terminal's ports by their ids, "XC000102-2" among them, plus a "取消"
        // row.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(menu, R.id.item_tv_show, "取消"));
        tap(find(menu, R.id.item_tv_show, "XC000102-2"));
        RepairSupportActivity repair = Backend.next(terminal, RepairSupportActivity.class);
        assertEquals("报修设备编号 XC000102-2", text(repair, R.id.repair_tv_terId));

        EditText reason = repair.findViewById(R.id.repair_et_reason);
        View submit = repair.findViewById(R.id.repair_btn_submit);
        // Submit is disabled while the reason is empty and enabled as soon as it holds any text,
        // spaces included.
        assertFalse(submit.isEnabled());
        // The screen takes a blank reason; the server refuses it and the screen stays.
        reason.setText("   ");
        assertTrue(submit.isEnabled());
        tap(submit);
        Backend.waitForToast("请填写报修原因");
        assertFalse(repair.isFinishing());
        // The refused submit added no report.
        assertTrue(backend.store().repairReports.isEmpty());

        reason.setText("充电口松动，无法充电");
        tap(submit);
        Backend.waitFor(repair::isFinishing);
        // Index 0 is the accepted report, since the refused one stored nothing.
        Store.RepairReport report = backend.store().repairReports.get(0);
        assertEquals("XC000102-2", report.portId);
        assertEquals("XC000102", report.terNumber);
        // Expected merchant and reporter ids are those the store holds for the logged-in owner and
        // its shop.
        assertEquals("M0001", report.merId);
        assertEquals("充电口松动，无法充电", report.reason);
        assertEquals(4, report.reporterId);
    }
}

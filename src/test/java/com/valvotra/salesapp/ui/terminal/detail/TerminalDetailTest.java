/*
 * Drives the terminal detail screens under Robolectric against the store behind the Backend rule.
 * Each sales test opens a merchant's detail, taps a terminal row and works on the
 * TerminalDetailActivity it starts; the owner test logs in as "mer" and reaches
 * TerminalDetailActivity2 from the home list. Tests edit the store's terminal records in place and
 * then pull down to refresh, so the screen must show the new server state. Seat edits and removals
 * are checked both on screen and in the store. Where the merchant's list must reload, the merchant
 * detail is resumed by hand.
 */
package com.valvotra.salesapp.ui.terminal.detail;

import static com.valvotra.salesapp.ui.terminal.TerminalScreens.find;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.openMerchant;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.pullDown;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.tap;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Store;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 20 to 22: a terminal's live status, its seat number and its removal, from a merchant's
 * detail; and the merchant owner's own terminal screen, which shares that code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TerminalDetailTest {
    /**
     * The JUnit rule gives each test its Backend; store() returns the data the screens load, which
     * tests read and change directly.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Taps the row for terNumber inside the merchant detail's window, then takes the activity that
     * detail started, typed as TerminalDetailActivity.
     */
    private static TerminalDetailActivity openTerminal(MerchantDetailActivity detail, String terNumber) {
        TerminalScreens.tapTerminal(detail.getWindow().getDecorView(), terNumber);
        return Backend.next(detail, TerminalDetailActivity.class);
    }

    private static int colorOf(TextView view) {
        // The text must be a Spanned carrying at least one ForegroundColorSpan, and only the first
        // span's color is returned; plain text fails the cast, and no span fails the [0] index.
        return ((Spanned) view.getText()).getSpans(0, view.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void liveStatusFollowsTheDevice() {
        TerminalDetailActivity screen = openTerminal(openMerchant("sale", "湖畔咖啡馆"), "XC000101");
        assertEquals("设备编号  XC000101", text(screen, R.id.terminal_detail_tv_id));
        assertEquals("XC000101-1", text(screen, R.id.terminal_detail_tv_usb_show));
        assertEquals("设备状态：使用中", text(screen, R.id.terminal_detail_tv_status));
        // Polled with waitFor rather than asserted, so the test goes on only once the port line
        // reaches "空闲" from the fresh device XC000101.
        Backend.waitFor(() -> "设备状态：空闲".equals(text(screen, R.id.terminal_detail_tv_port_status)));
        assertEquals("电池电量：100%", text(screen, R.id.terminal_detail_tv_batter));

        // Changes to the store record show nothing on screen until the pull-down below makes the
        // screen fetch again.
        Store.Terminal device = backend.store().terminal("XC000101");
        device.port2State = "02";
        device.battery = "30";
        pullDown(screen.findViewById(R.id.terminal_detail_sv_refresh));
        Backend.waitFor(() -> "设备状态：使用中".equals(text(screen, R.id.terminal_detail_tv_port_status)));
        assertEquals("电池电量：30%", text(screen, R.id.terminal_detail_tv_batter));
        // At 30% the battery text carries a red ForegroundColorSpan, which colorOf reads back.
        assertEquals(Color.RED, colorOf(screen.findViewById(R.id.terminal_detail_tv_batter)));

        // Once the device is offline, the port line, the battery line and the status line all
        // switch to "无服务" after the next refresh.
        device.online = false;
        pullDown(screen.findViewById(R.id.terminal_detail_sv_refresh));
        Backend.waitFor(() -> "设备状态：无服务".equals(text(screen, R.id.terminal_detail_tv_port_status)));
        assertEquals("电池电量：无服务", text(screen, R.id.terminal_detail_tv_batter));
        assertEquals("设备状态：无服务", text(screen, R.id.terminal_detail_tv_status));
    }

    @Test
    public void seatNumberIsStoredAndListed() {
        MerchantDetailActivity detail = openMerchant("sale", "湖畔咖啡馆");
        TerminalDetailActivity screen = openTerminal(detail, "XC000102");
        EditText seat = screen.findViewById(R.id.terminal_detail_et_device_no);
        // Padded with spaces on purpose; the reloaded field and the store both hold the trimmed
        // "B7".
        seat.setText(" B7 ");
        tap(screen.findViewById(R.id.terminal_detail_btn_update_no));
        Backend.waitForToast("更新成功");
        // reloaded: the screen shows the number as stored
        Backend.waitFor(() -> "B7".equals(seat.getText().toString()));
        assertEquals("B7", backend.store().terminal("XC000102").seat);

        // Re-runs the merchant detail's onResume so its terminal list reloads; without it the row
        // would keep the old seat text.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        // rowOf climbs to the row's root so find looks for the seat text only within XC000102's
        // row.
        Backend.waitFor(() -> find(rowOf(detail, "XC000102"), R.id.terminal_item_tv_seat, "座位号：  B7") != null);
    }

    @Test
    public void unchangedOrBlankSeatIsRefused() {
        TerminalDetailActivity screen = openTerminal(openMerchant("sale", "湖畔咖啡馆"), "XC000101");
        EditText seat = screen.findViewById(R.id.terminal_detail_et_device_no);
        // Waits for the stored seat "A1" to fill the field first, so the first tap sends an
        // unchanged value rather than an empty one.
        Backend.waitFor(() -> "A1".equals(seat.getText().toString()));
        // Three refusals in turn, each with its own toast: unchanged "A1", an empty field, then
        // spaces only.
        tap(screen.findViewById(R.id.terminal_detail_btn_update_no));
        Backend.waitForToast("座位号未更改");
        seat.setText("");
        tap(screen.findViewById(R.id.terminal_detail_btn_update_no));
        Backend.waitForToast("请输入座位号");
        seat.setText("   ");
        tap(screen.findViewById(R.id.terminal_detail_btn_update_no));
        Backend.waitForToast("座位号不能为空");
        // None of the refused taps reached the store.
        assertEquals("A1", backend.store().terminal("XC000101").seat);
    }

    @Test
    public void removedTerminalLeavesTheMerchant() {
        MerchantDetailActivity detail = openMerchant("sale", "湖畔咖啡馆");
        TerminalDetailActivity screen = openTerminal(detail, "XC000103");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.terminal_detail_tv_edit).getVisibility());
        chooseAction(screen, "删除设备");
        Backend.waitFor(screen::isFinishing);
        // Removal clears the terminal's merId; the record itself stays in the store.
        assertNull(backend.store().terminal("XC000103").merId);

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        // Requiring XC000102 to be listed as well keeps an empty or still-loading list from
        // passing the check.
        Backend.waitFor(() -> TerminalScreens.listsTerminal(detail.getWindow().getDecorView(), "XC000102")
                && !TerminalScreens.listsTerminal(detail.getWindow().getDecorView(), "XC000103"));
    }

    @Test
    public void terminalRemovedElsewhereShowsTheServerError() {
        TerminalDetailActivity screen = openTerminal(openMerchant("sale", "湖畔咖啡馆"), "XC000103");
        // Unbinds the terminal in the store behind the open screen, so the next calls hit the
        // server's own errors.
        backend.store().terminal("XC000103").merId = null;

        pullDown(screen.findViewById(R.id.terminal_detail_sv_refresh));
        Backend.waitForToast("设备不存在");
        chooseAction(screen, "删除设备");
        Backend.waitForToast("该设备不属于该商户");
        // A failed removal leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void merchantOwnerSeesAndSeatsOwnTerminal() {
        // The owner's home lists its terminals directly, with no merchant detail in between.
        ManagerActivity home = Backend.login("mer", "abc12345");
        TerminalScreens.tapTerminal(home.getWindow().getDecorView(), "XC000101");
        TerminalDetailActivity2 screen = Backend.next(home, TerminalDetailActivity2.class);
        EditText seat = screen.findViewById(R.id.terminal_detail_et_device_no);
        // One waitFor over all three values, so seat, port status and this month's income must all
        // hold at the same poll.
        Backend.waitFor(() -> "A1".equals(seat.getText().toString())
                && "设备状态：空闲".equals(text(screen, R.id.terminal_detail_tv_port_status))
                && "当前设备本月充电收入：0.00".equals(text(screen, R.id.terminal_detail_tv_income)));

        // The trailing space is dropped: both the field and the store end with "A2".
        seat.setText("A2 ");
        tap(screen.findViewById(R.id.terminal_detail_btn_update_no));
        Backend.waitForToast("更新成功");
        Backend.waitFor(() -> "A2".equals(seat.getText().toString()));
        assertEquals("A2", backend.store().terminal("XC000101").seat);
    }

    /** Opens the "更多" menu and taps the item. */
    private static void chooseAction(TerminalDetailActivity screen, String item) {
        tap(screen.findViewById(R.id.terminal_detail_tv_edit));
        // Polls until the menu dialog exists and is showing, since getLatestDialog can be null or
        // stale just after the tap.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Finds the menu row by its id and exact text; assertNotNull fails plainly when the item
        // is missing.
        TextView row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.item_tv_show, item);
        assertNotNull(row);
        tap(row);
    }

    /** The terminal's row in the merchant detail's list. */
    private static View rowOf(MerchantDetailActivity detail, String terNumber) {
        View view = TerminalScreens.terminalRow(detail.getWindow().getDecorView(), terNumber);
        // Walks up the parents until the row's root id; the row must sit inside a
        // terminal_item_main view, or the loop runs past the window root and fails.
        while (view.getId() != R.id.terminal_item_main) {
            view = (View) view.getParent();
        }
        return view;
    }
}

/*
 * Robolectric tests that drive the merchant detail screen the way a user reaches it: MerchantFlow
 * logs a user in at a fixed location, searches the home list and opens one merchant's detail, and
 * the tests then read the screen and the Backend rule's store. Two tests check what the detail
 * shows and how its terminal list filters. Two delete the merchant through the edit dialog and a
 * confirmation, one succeeding and one against a record already flagged deleted. The last logs in
 * as "maintainer" and checks which controls are hidden. Row texts come from MerchantFlow.rows,
 * which binds each data row afresh rather than reading the views on screen.
 */
package com.valvotra.salesapp.ui.merchant.detail;

import static com.valvotra.salesapp.ui.merchant.MerchantFlow.click;
import static com.valvotra.salesapp.ui.merchant.MerchantFlow.list;
import static com.valvotra.salesapp.ui.merchant.MerchantFlow.rows;
import static com.valvotra.salesapp.ui.merchant.MerchantFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.merchant.MerchantFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 10 and 16: a merchant's detail with its terminals, filtering them, deleting the merchant. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDetailTest {
    /**
     * JUnit 4 builds a new test-class instance for each test, so each test gets its own Backend
     * rule, and backend.store() is the record set that test reads and changes.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsMerchantAndTerminalStatesAndFiltersByNumber() {
        MerchantDetailActivity detail = MerchantFlow.openMerchant(MerchantFlow.home("sale"), "湖畔").get();
        RecyclerView terminals = detail.findViewById(R.id.merchant_detail_rv_list);
        // Nothing is asserted until rows() yields three terminal numbers; the 100 ms idle after it
        // lets the main looper finish pending work before the header texts are read.
        Backend.waitFor(() -> rows(terminals, R.id.terminal_item_tv_id).size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("湖畔咖啡馆", text(detail, R.id.merchant_list_item_tv_name));
        assertEquals("总设备数：3", text(detail, R.id.merchant_list_item_tv_count));
        assertEquals("负责人：王先生", text(detail, R.id.merchant_list_item_tv_contact));
        assertEquals("联系方式：0571-8800000", text(detail, R.id.merchant_list_item_tv_contactTel));
        // The lists below are read in the same row order, so XC000101 is the terminal at 100%
        // battery, in use, seat A1, and XC000103 is the one with no service for both battery and
        // state and no seat filled.
        assertEquals(Arrays.asList("设备编号  XC000101", "设备编号  XC000102", "设备编号  XC000103"),
                rows(terminals, R.id.terminal_item_tv_id));
        assertEquals(Arrays.asList("电池电量：100%", "电池电量：20%", "电池电量：无服务"),
                rows(terminals, R.id.terminal_item_tv_battery));
        assertEquals(Arrays.asList("设备状态：使用中", "设备状态：空闲", "设备状态：无服务"),
                rows(terminals, R.id.terminal_item_tv_port1Status));
        assertEquals(Arrays.asList("座位号：  A1", "座位号：  未填写", "座位号：  未填写"),
                rows(terminals, R.id.terminal_item_tv_seat));
        // Above 30% green, 30% and below red.
        assertEquals(0xff30ca48, batteryColor(terminals, 0));
        // Row 1 is the 20% terminal, so batteryColor(terminals, 1) binds adapter position 2 and
        // expects pure opaque red.
        assertEquals(0xffff0000, batteryColor(terminals, 1));

        // Typing filters by terminal number as it is; the search button trims it; clearing shows all.
        EditText search = detail.findViewById(R.id.terminal_list_header_et_search);
        // "0102" is contained only in XC000102, so one row is left.
        search.setText("0102");
        Backend.waitFor(() -> rows(terminals, R.id.terminal_item_tv_id).equals(Arrays.asList("设备编号  XC000102")));
        // With its spaces kept, " 0103 " matches no terminal number, so the list empties.
        search.setText(" 0103 ");
        Backend.waitFor(() -> rows(terminals, R.id.terminal_item_tv_id).isEmpty());
        // The button search trims the text to "0103"; its single match is read right after click()
        // idles the looper, with no wait.
        click(detail, R.id.terminal_list_header_tv_search);
        assertEquals(Arrays.asList("设备编号  XC000103"), rows(terminals, R.id.terminal_item_tv_id));
        // An empty filter brings back all three terminals.
        search.setText("");
        Backend.waitFor(() -> rows(terminals, R.id.terminal_item_tv_id).size() == 3);
    }

    @Test
    public void deleteRemovesMerchantFromServerAndList() {
        ActivityController<ManagerActivity> home = MerchantFlow.home("sale");
        ActivityController<MerchantDetailActivity> detail = MerchantFlow.openMerchant(home, "湖畔");
        // Waiting for the header name makes sure the detail has loaded before the edit menu is
        // used.
        Backend.waitFor(() -> "湖畔咖啡馆".equals(text(detail.get(), R.id.merchant_list_item_tv_name)));

        click(detail.get(), R.id.merchant_detail_tv_edit);
        // tap() climbs from the text view to the nearest ancestor with a click listener, so the
        // menu row gets the tap even when the text itself has none.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除商户");
        // The delete item opens a second dialog, now the latest one, whose message is checked
        // before its positive button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定删除该商户么?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail finishing marks the delete as done; only then is the store checked for
        // merchant "M0001" and its terminals.
        Backend.waitFor(detail.get()::isFinishing);

        assertNull(backend.store().merchant("M0001"));
        assertTrue(backend.store().terminalsOf("M0001").isEmpty());
        // Back on the home screen the tabs search again: the merchant is gone.
        detail.pause().stop().destroy();
        // The detail goes through pause, stop and destroy before the home resumes, the order a
        // return to the earlier screen takes.
        home.resume();
        // A count of 1 with no data rows means the all tab holds only a non-data row, since rows()
        // skips any view type other than 0.
        Backend.waitFor(() -> list(home.get(), 0).getAdapter().getItemCount() == 1
                && rows(list(home.get(), 0), R.id.merchant_list_item_tv_name).isEmpty());
    }

    @Test
    public void deletingMerchantAlreadyGoneShowsServerMessage() {
        ActivityController<MerchantDetailActivity> detail = MerchantFlow.openMerchant(MerchantFlow.home("sale"), "湖畔");
        Backend.waitFor(() -> "湖畔咖啡馆".equals(text(detail.get(), R.id.merchant_list_item_tv_name)));
        // The record is flagged deleted only after the detail has loaded, so the delete that
        // follows meets a missing merchant; the toast carries the server's message and the detail
        // stays open.
        backend.store().merchant("M0001").deleted = true;

        click(detail.get(), R.id.merchant_detail_tv_edit);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除商户");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitForToast("商户不存在");
        assertFalse(detail.get().isFinishing());
    }

    @Test
    public void maintainerOnlyViewsMerchantsItMaintains() {
        ActivityController<ManagerActivity> home = MerchantFlow.home("maintainer");
        assertEquals(View.GONE, home.get().findViewById(R.id.manager_iv_add).getVisibility());
        // The all tab must reach ten merchant names before the first three are checked in order.
        Backend.waitFor(() -> rows(list(home.get(), 0), R.id.merchant_list_item_tv_name).size() == 10);
        assertEquals(Arrays.asList("西溪面馆", "好味连锁文三路店", "湖畔咖啡馆"),
                rows(list(home.get(), 0), R.id.merchant_list_item_tv_name).subList(0, 3));

        MerchantDetailActivity detail = MerchantFlow.openMerchant(home, "西溪").get();
        Backend.waitFor(() -> "西溪面馆".equals(text(detail, R.id.merchant_list_item_tv_name)));
        // For this user both the edit button and the add area on the detail are GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.merchant_detail_tv_edit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.merchant_detail_ll_add).getVisibility());
    }

    /**
     * Returns null for a missing view; callers compare with "x".equals(...), so an absent header
     * reads as not yet loaded instead of throwing.
     */
    private static String text(MerchantDetailActivity detail, int id) {
        TextView view = detail.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static int batteryColor(RecyclerView terminals, int row) {
        // Position 0 is the merchant header.
        RecyclerView.ViewHolder holder = terminals.getAdapter().createViewHolder(terminals, 0);
        terminals.getAdapter().bindViewHolder(holder, row + 1);
        Spanned battery = (Spanned) ((TextView) holder.itemView.findViewById(R.id.terminal_item_tv_battery)).getText();
        // The battery text must be a Spanned with at least one ForegroundColorSpan; the first span
        // over the whole text gives the colour, and plain text or no span makes the cast or the
        // index fail.
        return battery.getSpans(0, battery.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }
}

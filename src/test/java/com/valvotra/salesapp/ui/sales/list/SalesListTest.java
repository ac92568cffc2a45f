/*
 * Drives the manager's sales staff list through the UI, in two modes. The first is the manager's
 * own staff list, opened from the drawer. The second is the list opened from a merchant's detail
 * menu to pick that merchant's salesperson. Each test logs in through Backend, waits for the
 * asynchronous loads with Backend.waitFor, then checks what is on screen against the Backend
 * store, which the tests also edit directly to create failures. The static helpers rows, clickRow,
 * chooseFromMenu and openStaffList are public so SalesModifyTest can reuse them.
 */
package com.valvotra.salesapp.ui.sales.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 26: the manager's sales staff, grouped by pinyin initial, searched by name; job 17: a merchant's salesperson. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SalesListTest {
    /**
     * A new Backend is built for each test instance, so store edits made in one test do not reach
     * the next.
     */
    @Rule
    public Backend backend = new Backend();

    /** Logs in as the manager and opens the drawer's "地推账号管理". */
    public static SalesListActivity openStaffList() {
        ManagerActivity home = Backend.login("manager", "abc12345");
        RecyclerView menu = home.findViewById(R.id.navigation_rv_list);
        clickRow(menu, R.id.navigation_item_tv_name, "地推账号管理");
        SalesListActivity list = Backend.next(home, SalesListActivity.class);
        // Returns only once at least one row is shown, so a test whose staff list is empty cannot
        // use this helper.
        Backend.waitFor(() -> !rows(list).isEmpty());
        return list;
    }

    /** The rows as shown: "letter name" on a group's first row, else the name. */
    public static List<String> rows(SalesListActivity list) {
        RecyclerView view = list.findViewById(R.id.sales_list_recycleView);
        List<String> rows = new ArrayList<>();
        // Only the children the RecyclerView has laid out are read, so the expected lists rely on
        // every row fitting on the 1200dp-high screen set for this class.
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            TextView name = row.findViewById(R.id.sales_list_item_tv_name);
            // Children without a name view are skipped rather than failing the read.
            if (name != null) {
                TextView letter = row.findViewById(R.id.sales_list_item_tv_letter);
                // The letter is prefixed only when it is visible. That is why the second row of a
                // group, such as the second L name in the expected list, appears bare.
                rows.add((letter.getVisibility() == View.VISIBLE ? letter.getText() + " " : "") + name.getText());
            }
        }
        return rows;
    }

    /** Clicks the row (its clickable parent) whose text view shows this text. */
    public static void clickRow(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            if (label != null && text.contentEquals(label.getText())) {
                View target = label;
                // Walks up from the label to the first clickable ancestor, because the click
                // listener sits on the row rather than on the text view.
                while (!target.isClickable()) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        // Also reached when the row exists but has not been laid out, since only attached children
        // are searched.
        throw new AssertionError("no row " + text);
    }

    /** Taps this item of the item dialog just opened. */
    public static void chooseFromMenu(String item) {
        // The dialog's item list fills after the dialog opens, so this waits for both the dialog
        // and at least one item before clicking.
        Backend.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView items = dialog == null ? null : dialog.findViewById(R.id.dialog_item_list);
            return items != null && items.getChildCount() > 0;
        });
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_list), R.id.item_tv_show, item);
    }

    @Test
    public void staffGroupedByPinyinInitialAndSearchedByName() {
        SalesListActivity list = openStaffList();
        // In staff mode the add icon shows and the current-salesperson label is hidden; merchant
        // mode reverses both, as checked later.
        assertEquals(View.VISIBLE, list.findViewById(R.id.sales_list_iv_add).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.sales_list_tv_current_user).getVisibility());
        // Groups run A to Z with Latin and Chinese names mixed by initial (Kevin under K, sale
        // under S). A name starting with a digit goes under "#" at the end.
        assertEquals(List.of("C 陈静", "K Kevin", "L 李娜", "刘洋", "S sale", "W 王芳", "Z 张伟", "# 8号临时工"), rows(list));

        EditText search = list.findViewById(R.id.sales_list_et_search);
        // Filtering follows the text as it is set, with no search action needed, unlike the
        // merchant search below.
        search.setText("刘");
        Backend.waitFor(() -> rows(list).size() == 1);
        // The lone match now heads its group, so its letter shows again.
        assertEquals(List.of("L 刘洋"), rows(list));
        // Lowercase "kevin" matches nothing although "Kevin" is listed, so the test expects a
        // case-sensitive match. An empty result shows the no-results tip instead of rows.
        search.setText("kevin");
        Backend.waitFor(() -> rows(list).isEmpty());
        assertEquals("暂无搜索结果", ((TextView) list.findViewById(R.id.empty_tv_tips)).getText().toString());
    }

    @Test
    public void emptyStaffShowsTip() {
        // Every SALE user is removed before login, so the first load already comes back empty.
        backend.store().users.removeIf(user -> "SALE".equals(user.role));
        ManagerActivity home = Backend.login("manager", "abc12345");
        clickRow(home.findViewById(R.id.navigation_rv_list), R.id.navigation_item_tv_name, "地推账号管理");
        SalesListActivity list = Backend.next(home, SalesListActivity.class);
        // The empty view is checked for null first because it may not exist until the load
        // finishes.
        Backend.waitFor(() -> list.findViewById(R.id.empty_tv_tips) != null
                && "你暂时没有可管理的销售人员".contentEquals(((TextView) list.findViewById(R.id.empty_tv_tips)).getText()));
        assertTrue(rows(list).isEmpty());
    }

    /**
     * Opens 湖畔咖啡馆 (salesperson "sale") from the manager's home, runs meanwhile, then taps the
     * detail menu's "变更业务员".
     */
    private static SalesListActivity openMerchantStaffList(Runnable meanwhile) {
        ManagerActivity home = Backend.login("manager", "abc12345");
        RecyclerView merchants = home.findViewById(R.id.manager_rv_list);
        // Waiting for more than one merchant lets the first load finish, so the later wait for
        // exactly one row sees the search result and not a half-loaded list.
        Backend.waitFor(() -> merchants.getChildCount() > 1);
        EditText search = home.findViewById(R.id.manager_et_input);
        search.setText("湖畔");
        // The home merchant search runs only on the keyboard's search action, not on text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> merchants.getChildCount() == 1);
        clickRow(merchants, R.id.merchant_list_item_tv_name, "湖畔咖啡馆");
        MerchantDetailActivity detail = Backend.next(home, MerchantDetailActivity.class);
        detail.findViewById(R.id.merchant_detail_tv_edit).performClick();
        // The hook runs after the detail screen has loaded and its menu is open, but before the
        // list screen starts. Any store change it makes therefore hits only the list's lookup of
        // the current salesperson.
        meanwhile.run();
        chooseFromMenu("变更业务员");
        SalesListActivity list = Backend.next(detail, SalesListActivity.class);
        Backend.waitFor(() -> !rows(list).isEmpty());
        return list;
    }

    @Test
    public void managerChangesMerchantSalesperson() {
        SalesListActivity list = openMerchantStaffList(() -> { });
        TextView current = list.findViewById(R.id.sales_list_tv_current_user);
        // In merchant mode the label names the current salesperson and the add icon is hidden.
        Backend.waitFor(() -> "当前所属业务员：sale".contentEquals(current.getText()));
        assertEquals(View.GONE, list.findViewById(R.id.sales_list_iv_add).getVisibility());

        clickRow(list.findViewById(R.id.sales_list_recycleView), R.id.sales_list_item_tv_name, "张伟");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming makes the server move merchant M0001 to user 21, the id behind the tapped
        // row, and closes the list.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitForToast("代理商变更成功");
        assertTrue(list.isFinishing());
        assertEquals(Integer.valueOf(21), backend.store().merchant("M0001").saleUserId);
    }

    @Test
    public void failedLoadOffersRetryAndRefusedChangeKeepsSalesperson() {
        // The merchant is gone for a while (e.g. deleted and restored by the back office).
        Store.Merchant merchant = backend.store().merchant("M0001");
        // Marking the merchant deleted makes the list's first lookup of its salesperson fail on
        // the server.
        SalesListActivity list = openMerchantStaffList(() -> merchant.deleted = true);
        TextView current = list.findViewById(R.id.sales_list_tv_current_user);
        Backend.waitFor(() -> "获取所属业务员失败，点击重试".contentEquals(current.getText()));
        // The server's error comes as a toast, while the label turns into a retry prompt.
        assertEquals("商户不存在", ShadowToast.getTextOfLatestToast());
        merchant.deleted = false;
        // With the merchant restored, tapping the label repeats the lookup.
        current.performClick();
        Backend.waitFor(() -> "当前所属业务员：sale".contentEquals(current.getText()));

        // 张伟 has moved to another manager since the list was loaded.
        backend.store().user(21).managerId = 7;
        clickRow(list.findViewById(R.id.sales_list_recycleView), R.id.sales_list_item_tv_name, "张伟");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitForToast("该业务员不存在或不归您管理");
        // After a refusal the list stays open, and the merchant keeps user 3, the "sale" account
        // shown as current above.
        assertFalse(list.isFinishing());
        assertEquals(Integer.valueOf(3), backend.store().merchant("M0001").saleUserId);
    }
}

/*
 * Robolectric tests of the "sale" account's home. MerchantFlow's list, rows and pull helpers read
 * its three merchant tabs and drive them. The first test checks nearest-first order and ten-row
 * pages, and that pulling up past the end adds nothing. It also checks that a pull-down reloads
 * the first page with fresh terminal counts and that a row opens MerchantDetailActivity with its
 * merchant id. The second test checks what each tab holds and that one keyboard search narrows all
 * three tabs at once.
 */
package com.valvotra.salesapp.ui.manager.sales;

import static com.valvotra.salesapp.ui.merchant.MerchantFlow.list;
import static com.valvotra.salesapp.ui.merchant.MerchantFlow.pull;
import static com.valvotra.salesapp.ui.merchant.MerchantFlow.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.merchant.MerchantFlow;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** Job 9: the merchants near me, by tab, searched by name, paged and refreshed by pulling. */
@RunWith(RobolectricTestRunner.class)
public class SalesFragmentTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsNearestFirstPagesRefreshesAndOpensMerchant() {
        ManagerActivity home = MerchantFlow.home("sale").get();
        // Tab 0 is the list of all merchants; tabs 1 and 2 are read in the second test.
        RecyclerView all = list(home, 0);
        // The first page holds 10 rows.
        Backend.waitFor(() -> rows(all, R.id.merchant_list_item_tv_name).size() == 10);
        assertEquals(Arrays.asList("西溪面馆", "翠苑小吃店", "学院路书吧"),
                rows(all, R.id.merchant_list_item_tv_name).subList(0, 3));

        // Pull up at the end: the second page (the last two); again: past the end, nothing more.
        pull(all, false);
        // The second page adds the last two: 10 + 2 = 12.
        Backend.waitFor(() -> rows(all, R.id.merchant_list_item_tv_name).size() == 12);
        assertEquals(Arrays.asList("湖畔咖啡馆", "庆丰便利店"), rows(all, R.id.merchant_list_item_tv_name).subList(10, 12));
        pull(all, false);
        // A pull past the end adds no rows.
        assertEquals(12, rows(all, R.id.merchant_list_item_tv_name).size());

        // A terminal of the nearest merchant drops out; pulling down at the top shows it.
        backend.store().terminalsOf("M0002").get(0).online = false;
        // Pulling down at the top reloads from the first page, so the list shrinks back from 12 to
        // 10.
        pull(all, true);
        // Row 0 is M0002, whose one terminal just went offline, giving an error count of 1.
        Backend.waitFor(() -> rows(all, R.id.merchant_list_item_tv_count_error).get(0).equals("异常数：1"));
        assertEquals(10, rows(all, R.id.merchant_list_item_tv_name).size());

        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the tapped merchant's id as the "merchantId" extra.
        assertEquals("M0002", detail.getStringExtra("merchantId"));
    }

    @Test
    public void tabsFilterByTerminalStatesAndSearchNarrowsEveryTab() {
        ManagerActivity home = MerchantFlow.home("sale").get();
        // Each tab loads with a request of its own.
        Backend.waitFor(() -> rows(list(home, 1), R.id.merchant_list_item_tv_name).size() == 1
                && rows(list(home, 2), R.id.merchant_list_item_tv_name).size() == 2);
        assertEquals(Arrays.asList("湖畔咖啡馆"), rows(list(home, 1), R.id.merchant_list_item_tv_name));
        assertEquals(Arrays.asList("学院路书吧", "湖畔咖啡馆"), rows(list(home, 2), R.id.merchant_list_item_tv_name));

        EditText input = home.findViewById(R.id.manager_et_input);
        input.setText("书吧");
        // A single search action applies the query to all three tabs.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> rows(list(home, 0), R.id.merchant_list_item_tv_name).equals(Arrays.asList("学院路书吧"))
                && rows(list(home, 1), R.id.merchant_list_item_tv_name).isEmpty()
                && rows(list(home, 2), R.id.merchant_list_item_tv_name).equals(Arrays.asList("学院路书吧")));
        // Lets posted main-thread work run before the empty tip's text and visibility are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView tip = list(home, 1).findViewById(R.id.empty_tv_tips);
        assertEquals("没有搜索到相关的商户！", tip.getText().toString());
        // Tab 1 has no match for "书吧", so its empty tip must be on screen, not just present in the
        // layout.
        assertTrue(tip.isShown());
    }
}

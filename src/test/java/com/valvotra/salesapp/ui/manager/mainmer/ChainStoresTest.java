/*
 * Robolectric test of the chain head store's branch list, run through the ChainScreens helpers. It
 * adds eleven branches to the backend store, logs in as "mainmer" and checks the first page and a
 * row's totals. It then pages with pull-ups, searches from the keyboard's search action and checks
 * the empty result tip.
 */
package com.valvotra.salesapp.ui.manager.mainmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import backend.Store;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 37: the chain head store's branch list, searched from the keyboard and paged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChainStoresTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void branchStoresListSearchAndPage() {
        // Eleven branches with chain "1" and mainStoreId 5 join the two the store already gives
        // that head store, for the 13 counted below.
        for (int i = 1; i <= 11; i++) {
            Store.Merchant branch = new Store.Merchant();
            branch.merId = "M09" + i;
            branch.businessId = 900 + i;
            branch.name = "好味连锁分店" + i;
            branch.address = "杭州市拱墅区" + i + "号";
            branch.chain = "1";
            branch.mainStoreId = 5;
            backend.store().merchants.add(branch);
        }
        ManagerActivity home = ChainScreens.home();
        View root = home.getWindow().getDecorView();
        RecyclerView list = home.findViewById(R.id.manager_rv_list);
        // Pages hold 10 rows, so the first load shows 10 of the 13 branches.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("杭州市西湖区文三路20号", ChainScreens.text(first, R.id.mainmer_list_item_tv_address));
        assertEquals("总设备数：2", ChainScreens.text(first, R.id.mainmer_list_item_tv_count));
        // The branch's money from the ledger, not yet collected by the head store.
        assertEquals("收益余额：¥27.20", ChainScreens.text(first, R.id.mainmer_list_item_tv_count_charge0));

        ChainScreens.pullUp(home.findViewById(R.id.manager_refresh), list);
        // A pull-up appends the second page: 10 + 3 = 13 rows.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 13);
        // A pull past the end adds nothing; pullUp returns only after the load has been answered,
        // so the count can be read at once.
        ChainScreens.pullUp(home.findViewById(R.id.manager_refresh), list);
        assertEquals(13, list.getAdapter().getItemCount());

        EditText input = home.findViewById(R.id.manager_et_input);
        input.setText("庆春");
        // The search runs on the keyboard's search action, not on each change of text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1
                && TerminalScreens.find(root, R.id.mainmer_list_item_tv_name, "好味连锁庆春路店") != null);
        assertNotNull(TerminalScreens.find(root, R.id.mainmer_list_item_tv_count_charge0, "收益余额：¥9.20"));

        // A query with no match shows the empty tip and drops the rows the previous search found.
        input.setText("不存在的店");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> TerminalScreens.find(root, R.id.empty_tv_tips, "没有搜索到相关的店！") != null);
        assertNull(TerminalScreens.find(root, R.id.mainmer_list_item_tv_name, "好味连锁庆春路店"));
    }
}

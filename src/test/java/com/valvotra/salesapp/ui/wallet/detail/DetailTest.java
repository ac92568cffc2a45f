/*
 * Logs in as "mer", opens the withdrawal history from the wallet's detail link and checks paging.
 * The first load fills ten rows, newest first; a pull-up loads the eleventh. Rows are found by
 * their time text, which is built from today's date so the expected values follow the store's
 * relative dates.
 */
package com.valvotra.salesapp.ui.wallet.detail;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.mainmer.ChainScreens;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;
import com.valvotra.salesapp.ui.wallet.WalletActivity;
import com.valvotra.salesapp.ui.wallet.WalletScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/** Job 47: the withdrawal history, from the wallet's detail link (always hidden; tapped as its handler runs). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DetailTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void withdrawalHistoryByPage() {
        WalletActivity wallet = WalletScreens.open("mer").get();
        TerminalScreens.tap(wallet.findViewById(R.id.wallet_tv_detail));
        DetailActivity history = Backend.next(wallet, DetailActivity.class);
        assertEquals("明细", TerminalScreens.text(history, R.id.tv_title));
        RecyclerView list = history.findViewById(R.id.wallet_detail_rv_list);
        // Eleven withdrawals of 50.00 two months ago, newest first, ten a page.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The newest is on day 12 two months back; with eleven daily records the oldest falls on
        // day 2 (12 − 10), both formatted as date, three spaces, "10:00".
        String newest = LocalDate.now().minusMonths(2).withDayOfMonth(12) + "   10:00";
        View row = ChainScreens.row(list, R.id.detail_item_tv_time, newest, R.id.detail_item_v_main);
        assertEquals("提现成功", ChainScreens.text(row, R.id.detail_item_tv_action));
        assertEquals("-50.00元", ChainScreens.text(row, R.id.detail_item_tv_detail));

        ChainScreens.pullUp(history.findViewById(R.id.wallet_detail_refresh), list);
        // The pull-up adds the one remaining record: 10 + 1 = 11.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolls to the last position so the RecyclerView lays that row out before row() looks
        // for it.
        list.scrollToPosition(10);
        ChainScreens.row(list, R.id.detail_item_tv_time, LocalDate.now().minusMonths(2).withDayOfMonth(2) + "   10:00",
                R.id.detail_item_v_main);
    }
}

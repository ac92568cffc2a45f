/*
 * Logs in as "mer", waits for the wallet's maintenance tile to load, taps it and checks one row of
 * OnlineRateProfitActivity. The row is found by the date two days back and its four labels are
 * compared. The amounts show no trailing zeros.
 */
package com.valvotra.salesapp.ui.wallet.onlinerate;

import static org.junit.Assert.assertEquals;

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

import java.time.LocalDate;

/** Job 43: the merchant's maintenance-fee details, from the wallet's maintenance tile. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRateProfitTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void maintenanceFeeDetails() {
        WalletActivity wallet = WalletScreens.open("mer").get();
        // Waits for the tile's "10.00" so the tap happens after the wallet has loaded.
        Backend.waitFor(() -> "10.00".equals(TerminalScreens.text(wallet, R.id.wallet_tv_maintenanceMoney)));
        TerminalScreens.tap(wallet.findViewById(R.id.wallet_v_maintenanceMoney));
        OnlineRateProfitActivity details = Backend.next(wallet, OnlineRateProfitActivity.class);
        assertEquals("维护金详情", TerminalScreens.text(details, R.id.tv_title));
        // 72% online settles the 4.00 fee at 80%.
        View row = ChainScreens.row(details.getWindow().getDecorView(), R.id.online_rate_profit_item_tv_time,
                LocalDate.now().minusDays(2).toString(), R.id.online_rate_profit_item_main);
        assertEquals("在线率 ：72%", ChainScreens.text(row, R.id.online_rate_profit_item_tv_left_top));
        assertEquals("结算比例：80%", ChainScreens.text(row, R.id.online_rate_profit_item_tv_right_top));
        // 4.00 × 80% = 3.20, shown as "¥3.2"; the unit fee 4.00 is shown as "¥4".
        assertEquals("收益金额：¥3.2", ChainScreens.text(row, R.id.online_rate_profit_item_tv_left_bottom));
        assertEquals("维护单价：¥4", ChainScreens.text(row, R.id.online_rate_profit_item_tv_right_bottom));
    }
}

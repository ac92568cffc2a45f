/*
 * Opens the wallet as each role and checks its balances, tiles, tips and withdraw button. "mer",
 * "branch" and "maintainer" reach the wallet from the drawer through WalletScreens.open; "sale"
 * and "manager" have no drawer entry, so their WalletActivity is built directly after logging in,
 * and the current session decides which branch of the screen runs. Values arrive asynchronously,
 * so each check first waits on one loaded field.
 */
package com.valvotra.salesapp.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 40: the wallet of each role, its balances, reserve tip and withdraw restriction. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Shorthand for TerminalScreens.text on the wallet.
     */
    private static String text(WalletActivity wallet, int id) {
        return TerminalScreens.text(wallet, id);
    }

    @Test
    public void walletShowsEachRolesBalances() {
        // The shop's credits 758.00 less 550.00 withdrawn; 20 of it is kept as the reserve.
        WalletActivity mer = WalletScreens.open("mer").get();
        // 758.00 credited less 550.00 withdrawn leaves 208.00.
        Backend.waitFor(() -> "208.00".equals(text(mer, R.id.wallet_tv_money)));
        assertEquals("拥有总金额：758.00元", text(mer, R.id.wallet_tv_totalMoney));
        assertEquals("7.00", text(mer, R.id.wallet_tv_dayIncome));
        // The withdrawable amount is the balance less the reserve: 208.00 − 20.00 = 188.00.
        assertEquals("188.00", text(mer, R.id.wallet_tv_withdraw));
        assertEquals("为了保证商户内设备的安全，您的账户需要预留20元的额度。大于20元的部分可以直接取现",
                text(mer, R.id.wallet_tV_tips));
        // The maintenance group becomes visible only after its data loads, so it is polled.
        Backend.waitFor(() -> mer.findViewById(R.id.wallet_group_maintenanceMoney).getVisibility() == View.VISIBLE);
        assertEquals("10.00", text(mer, R.id.wallet_tv_maintenanceMoney));

        // A chain's branch store may not withdraw.
        WalletActivity branch = WalletScreens.open("branch").get();
        Backend.waitFor(() -> "27.20".equals(text(branch, R.id.wallet_tv_money)));
        // For the branch the withdraw button is gone and the tip explains the restriction instead
        // of the reserve.
        assertEquals(View.GONE, branch.findViewById(R.id.wallet_btn_withdraw).getVisibility());
        assertEquals("根据合同规定, 您当前没有提现权限,提现权限由总店负责", text(branch, R.id.wallet_tV_tips));

        WalletActivity maintainer = WalletScreens.open("maintainer").get();
        Backend.waitFor(() -> "81.00".equals(text(maintainer, R.id.wallet_tv_money)));
        assertEquals("35.00", text(maintainer, R.id.wallet_tv_dayIncome));
        assertEquals(View.GONE, maintainer.findViewById(R.id.wallet_btn_withdraw).getVisibility());
        // The maintainer's wallet hides both the withdraw button and the tip.
        assertEquals(View.GONE, maintainer.findViewById(R.id.wallet_tV_tips).getVisibility());
    }

    /** No drawer item opens the wallet for SALE and MANAGER; started as the code starts it, each has its own branch. */
    @Test
    public void saleAndManagerWallets() {
        Backend.login("sale", "abc12345");
        // setup() runs create, start and resume, as a normal launch would.
        WalletActivity sale = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The ad income of the salesperson's shops: 48.00 of 湖畔咖啡馆, 20.00 of the chain's 文三路店.
        Backend.waitFor(() -> "68.00元".equals(text(sale, R.id.wallet_tv_money)));
        assertEquals("所负责商户可分成的广告费总金额", text(sale, R.id.wallet_tv_money_tip));
        assertEquals("9.00", text(sale, R.id.wallet_tv_dayIncome));
        TerminalScreens.tap(sale.findViewById(R.id.wallet_v_monthIncome));
        assertEquals("你当前无权限查看广告费详情", ShadowToast.getTextOfLatestToast());
        // The tap only shows a toast; no detail activity is started.
        assertNull(shadowOf(sale).getNextStartedActivity());

        // The second login switches the session before the manager's wallet is built, so it takes
        // the manager branch.
        Backend.login("manager", "abc12345");
        WalletActivity manager = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Backend.waitFor(() -> "40.00".equals(text(manager, R.id.wallet_tv_money)));
        TerminalScreens.tap(manager.findViewById(R.id.wallet_btn_withdraw));
        assertEquals("根据约定，代理商提现需要公账支付, 请联系公司", ShadowToast.getTextOfLatestToast());
        // Withdrawing as manager only toasts and starts nothing.
        assertNull(shadowOf(manager).getNextStartedActivity());
    }
}

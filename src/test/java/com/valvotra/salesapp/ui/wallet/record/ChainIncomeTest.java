/*
 * Checks the chain head store's wallet in two ways. One test follows yesterday's income into the
 * per-period record screen with its two tabs, ads and maintenance, and then into the per-branch
 * detail of each. The other checks that opening the wallet moves the branches' ledger entries to
 * user 5 and, on a later visit, only the newly added entry, after which the branch rows on the
 * home list show a zero balance.
 */
package com.valvotra.salesapp.ui.wallet.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;

import backend.Store;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.ViewPagerAdapter;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.manager.mainmer.ChainScreens;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;
import com.valvotra.salesapp.ui.wallet.WalletActivity;
import com.valvotra.salesapp.ui.wallet.record.mainmer.MainMerProfitDesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.LocalDate;

/** Job 39: the chain's income by period, per day and per branch, from the head store's wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChainIncomeTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void chainIncomeByPeriodDayAndBranch() {
        WalletActivity wallet = ChainScreens.openWallet(ChainScreens.home());
        // Yesterday: ads 6.00 + 2.40 and maintenance 3.20 + 2.80 of the two branches.
        Backend.waitFor(() -> "14.40".equals(TerminalScreens.text(wallet, R.id.wallet_tv_dayIncome)));
        TerminalScreens.tap(wallet.findViewById(R.id.wallet_v_yesterdayIncome));
        MainMerIncomeRecordActivity record = Backend.next(wallet, MainMerIncomeRecordActivity.class);
        assertEquals("昨日收益", TerminalScreens.text(record, R.id.tv_title));
        // Tab 0 of the pager holds the ad income and tab 1 the maintenance income;
        // getItem(..).getView() reads each tab's rows directly.
        ViewPagerAdapter tabs = (ViewPagerAdapter) ((ViewPager) record.findViewById(R.id.mainMer_wallet_income_record_vp)).getAdapter();
        String yesterday = LocalDate.now().minusDays(1).toString();

        View ads = ChainScreens.row(tabs.getItem(0).getView(), R.id.main_mer_profit_record_item_tv_time, yesterday,
                R.id.main_mer_profit_record_item_ll_main);
        // Ads alone: 6.00 + 2.40 = 8.40, shown as "¥8.4".
        assertEquals("收益：¥8.4", ChainScreens.text(ads, R.id.main_mer_profit_record_item_tv_profit));
        TerminalScreens.tap(ads);
        MainMerProfitDesActivity adDetail = Backend.next(record, MainMerProfitDesActivity.class);
        assertEquals("广告收益详情", TerminalScreens.text(adDetail, R.id.tv_title));
        View branch = ChainScreens.row(adDetail.getWindow().getDecorView(), R.id.mainMer_profit_ad_item_tv_name,
                "好味连锁庆春路店", R.id.mainMer_profit_ad_item_main);
        assertEquals("播放次数：60", ChainScreens.text(branch, R.id.mainMer_profit_ad_item_tv_playCount));
        assertEquals("收益金额：¥2.4", ChainScreens.text(branch, R.id.mainMer_profit_ad_item_tv_profit));
        // 庆春路店's 2.40 of ad income settles at 40%.
        assertEquals("结算比例：40%", ChainScreens.text(branch, R.id.mainMer_profit_ad_item_tv_rate));

        View fees = ChainScreens.row(tabs.getItem(1).getView(), R.id.main_mer_profit_record_item_tv_time, yesterday,
                R.id.main_mer_profit_record_item_ll_main);
        // Maintenance alone: 3.20 + 2.80 = 6.00, shown as "¥6".
        assertEquals("收益：¥6", ChainScreens.text(fees, R.id.main_mer_profit_record_item_tv_profit));
        TerminalScreens.tap(fees);
        MainMerProfitDesActivity feeDetail = Backend.next(record, MainMerProfitDesActivity.class);
        assertEquals("维护收益详情", TerminalScreens.text(feeDetail, R.id.tv_title));
        // Online rate 75% settles at 80% of the 4.00 fee, 65% at 70%.
        String[][] expected = {{"好味连锁文三路店", "在线率 ：75%", "结算比例：80%", "收益金额：¥3.2"},
                {"好味连锁庆春路店", "在线率 ：65%", "结算比例：70%", "收益金额：¥2.8"}};
        // For each branch, finds its row by name and checks rate, settlement share, amount and
        // unit fee.
        for (String[] shop : expected) {
            branch = ChainScreens.row(feeDetail.getWindow().getDecorView(), R.id.mainMer_profit_maintain_item_tv_name,
                    shop[0], R.id.mainMer_profit_maintain_item_main);
            assertEquals(shop[1], ChainScreens.text(branch, R.id.mainMer_profit_maintain_item_tv_online_rate));
            assertEquals(shop[2], ChainScreens.text(branch, R.id.mainMer_profit_maintain_item_tv_rate));
            assertEquals(shop[3], ChainScreens.text(branch, R.id.mainMer_profit_maintain_item_tv_profit));
            assertEquals("维护单价：¥4", ChainScreens.text(branch, R.id.mainMer_profit_maintain_item_tv_unit));
        }
    }

    /**
     * Opening the wallet collects the branches' money (not other merchants') into the head store's
     * account, and only what is new on a later visit; the branches hold nothing after.
     */
    @Test
    public void walletCollectsBranchMoneyOnce() {
        ManagerActivity home = ChainScreens.home();
        WalletActivity wallet = ChainScreens.openWallet(home);
        // 27.20 from one branch, 9.20 from the other; 100 is kept as the reserve.
        Backend.waitFor(() -> "36.40".equals(TerminalScreens.text(wallet, R.id.wallet_tv_money)));
        // 36.40 is below the 100 reserve, so nothing can be withdrawn.
        assertEquals("0.00", TerminalScreens.text(wallet, R.id.wallet_tv_withdraw));
        // Every entry of M0101 or M0102 must now be collected to user 5, and every other
        // merchant's entry not collected at all.
        for (Store.LedgerEntry entry : backend.store().ledger) {
            assertEquals(entry.merId, "M0101".equals(entry.merId) || "M0102".equals(entry.merId) ? Integer.valueOf(5) : null,
                    entry.collectedTo);
        }

        // A new 5.00 ad entry for M0101 dated today, added after the first collection.
        Store.LedgerEntry today = new Store.LedgerEntry();
        today.businessId = 110;
        today.merId = "M0101";
        today.date = LocalDate.now().toString();
        today.kind = "AD";
        today.amount = new BigDecimal("5.00");
        // Holds the store's monitor while adding, so the add does not interleave with code that
        // synchronizes on the same store.
        synchronized (backend.store()) {
            backend.store().ledger.add(today);
        }
        WalletActivity again = ChainScreens.openWallet(home);
        // 36.40 + 5.00 = 41.40: only the new entry is collected, and the earlier ones are not
        // counted twice.
        Backend.waitFor(() -> "41.40".equals(TerminalScreens.text(again, R.id.wallet_tv_money)));
        // Refreshes the home list so the branch rows reload their balances.
        TerminalScreens.pullDown(home.findViewById(R.id.manager_refresh));
        View list = home.findViewById(R.id.manager_rv_list);
        // Neither old branch balance remains and the balance line reads "¥0.00".
        Backend.waitFor(() -> TerminalScreens.find(list, R.id.mainmer_list_item_tv_count_charge0, "收益余额：¥27.20") == null);
        assertNull(TerminalScreens.find(list, R.id.mainmer_list_item_tv_count_charge0, "收益余额：¥9.20"));
        assertEquals("收益余额：¥0.00", ChainScreens.text(list, R.id.mainmer_list_item_tv_count_charge0));
    }
}

/*
 * Drives the wallet's income tiles under Robolectric against the seeded backend rule and checks
 * the record screen each tile opens. It covers a merchant's and a maintainer's rows for yesterday
 * and a manager's row for last month. Each test opens a wallet, taps a tile and takes the activity
 * that tap started. It then finds one list row by the date in its time field and compares that
 * row's labelled fields.
 */
package com.valvotra.salesapp.ui.wallet.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Jobs 41 and 42: ad-income and maintenance-income records of a period, from the wallet's income tiles. */
@RunWith(RobolectricTestRunner.class)
public class IncomeRecordTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own Backend
     * rule.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * LocalDate.toString gives the year-month-day form the time fields are matched against; the
     * value is computed once, from the local clock, when the class loads.
     */
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    @Test
    public void merchantAdIncomeOfYesterday() {
        WalletActivity wallet = WalletScreens.open("mer").get();
        TerminalScreens.tap(wallet.findViewById(R.id.wallet_v_yesterdayIncome));
        IncomeRecordActivity records = Backend.next(wallet, IncomeRecordActivity.class);
        assertEquals("昨日收益", TerminalScreens.text(records, R.id.tv_title));
        // The row is found by its date text rather than by its position, so other days in the list
        // cannot shift it. Its fields are read from the item view it returns.
        View row = ChainScreens.row(records.getWindow().getDecorView(), R.id.income_record_item_tv_time, YESTERDAY,
                R.id.income_record_item_main);
        // Each field holds its label as well as its value, so the whole string is compared.
        assertEquals("¥3", ChainScreens.text(row, R.id.income_record_item_tv_cost));
        assertEquals("播放广告条数：100", ChainScreens.text(row, R.id.income_record_item_tv_device));
        assertEquals("分成比例：30%", ChainScreens.text(row, R.id.income_record_item_tv_duration));
    }

    @Test
    public void maintainerIncomeOfYesterday() {
        WalletActivity wallet = WalletScreens.open("maintainer").get();
        TerminalScreens.tap(wallet.findViewById(R.id.wallet_v_yesterdayIncome));
        // The same tile leads a maintainer to a different screen with its own item layout, so the
        // row is found by that layout's ids.
        MaintainIncomeRecordActivity records = Backend.next(wallet, MaintainIncomeRecordActivity.class);
        assertEquals("维护金详情", TerminalScreens.text(records, R.id.tv_title));
        View row = ChainScreens.row(records.getWindow().getDecorView(), R.id.maintain_income_record_item_tv_time,
                YESTERDAY, R.id.maintain_income_record_item_main);
        // 24 terminals 85% online settle the 30.00 fee in full, with a 5.00 reward.
        assertEquals("在线率：85%", ChainScreens.text(row, R.id.maintain_income_record_item_tv_online_rate));
        assertEquals("设备数：24", ChainScreens.text(row, R.id.maintain_income_record_item_tv_no));
        assertEquals("结算比例：100%", ChainScreens.text(row, R.id.maintain_income_record_item_tv_rate));
        assertEquals("维护收益：¥30", ChainScreens.text(row, R.id.maintain_income_record_item_tv_maintain_profit));
        assertEquals("奖励收益：¥5", ChainScreens.text(row, R.id.maintain_income_record_item_tv_gif_profit));
        assertEquals("罚款金额：¥0", ChainScreens.text(row, R.id.maintain_income_record_item_tv_fine_money));
        // The total is maintenance plus reward minus fine: 30 + 5 − 0 = 35.
        assertEquals("总收益：¥35", ChainScreens.text(row, R.id.maintain_income_record_item_tv_total_profit));
        assertEquals("赏罚说明：在线率达标奖励", ChainScreens.text(row, R.id.maintain_income_record_item_tv_fine_Tips));
    }

    /**
     * The MANAGER branch (its wallet started as the code starts it) lists the agent's own ad income,
     * and a period lists only its days.
     */
    @Test
    public void agentAdIncomeOfLastMonth() {
        Backend.login("manager", "abc12345");
        // Logs in first, so the manager is the session user by the time setup() takes the wallet
        // through create, start and resume.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TerminalScreens.tap(wallet.findViewById(R.id.wallet_v_yestMonthIncome));
        IncomeRecordActivity records = Backend.next(wallet, IncomeRecordActivity.class);
        assertEquals("上月收益", TerminalScreens.text(records, R.id.tv_title));
        // Every month has a day 8, so withDayOfMonth(8) is valid whichever month comes before
        // today.
        String day = LocalDate.now().minusMonths(1).withDayOfMonth(8).toString();
        View row = ChainScreens.row(records.getWindow().getDecorView(), R.id.income_record_item_tv_time, day,
                R.id.income_record_item_main);
        assertEquals("¥30", ChainScreens.text(row, R.id.income_record_item_tv_cost));
        assertEquals("播放广告条数：3000", ChainScreens.text(row, R.id.income_record_item_tv_device));
        assertEquals("分成比例：10%", ChainScreens.text(row, R.id.income_record_item_tv_duration));
        // On the 1st, yesterday is the last day of last month and belongs in this list, so the
        // absence check runs only from the 2nd on.
        if (LocalDate.now().getDayOfMonth() > 1) {
            assertNull(TerminalScreens.find(records.getWindow().getDecorView(), R.id.income_record_item_tv_time, YESTERDAY));
        }
    }
}

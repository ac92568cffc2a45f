/*
 * Drives a chain head's home screen into a branch's detail screen against the test backend and
 * checks what the screen shows once its loads finish: the fees, the income, the contact line, the
 * terminal rows, and the hand-off to a terminal's detail. The second case deletes the branch in
 * the store after the home list is up. Its row can still be tapped, but the detail request is
 * refused.
 */
package com.valvotra.salesapp.ui.merchant.mainmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.manager.mainmer.ChainScreens;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;
import com.valvotra.salesapp.ui.terminal.detail.TerminalDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 38: a branch store's information, income, maintenance fee and terminals, as its chain head sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BranchDetailTest {
    /**
     * A fresh backend for each test; each case reads and changes its store to set up what the
     * screen will load.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void branchInfoIncomeAndTerminals() {
        ManagerActivity home = ChainScreens.home();
        ChainScreens.tapBranch(home, "好味连锁文三路店");
        MainMerDetailActivity detail = Backend.next(home, MainMerDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // Maintenance fees of the branch over all days (3.20 + 4.00), yesterday's income (ad 6.00 + maintenance 3.20).
        Backend.waitFor(() -> "7.20".equals(TerminalScreens.text(detail, R.id.wallet_tv_maintenanceMoney))
                && "9.20".equals(TerminalScreens.text(detail, R.id.wallet_tv_dayIncome))
                && "好味连锁文三路店".equals(TerminalScreens.text(detail, R.id.merchant_list_item_tv_name)));
        // This is asserted only after the wait above, so the label holds loaded data rather than
        // the layout's initial text.
        assertEquals("联系方式：0571-8800000", TerminalScreens.text(detail, R.id.merchant_list_item_tv_contactTel));
        // The terminal list must hold a row whose id label reads exactly this text, prefix
        // included.
        assertNotNull(TerminalScreens.find(root, R.id.terminal_item_tv_id, "设备编号  XC010101"));

        TerminalScreens.tapTerminal(root, "XC010102");
        TerminalDetailActivity terminal = Backend.next(detail, TerminalDetailActivity.class);
        // The second terminal's row also carries the branch's merchant id, which reaches the
        // terminal screen as the merchantId extra.
        assertEquals("M0101", terminal.getIntent().getStringExtra("merchantId"));
    }

    /** A branch gone (deleted) since the list loaded: the server's refusal is shown and the fee reads "--". */
    @Test
    public void branchGoneShowsTheRefusal() {
        ManagerActivity home = ChainScreens.home();
        // The branch is deleted after home() has run, so its row is already listed and can still
        // be tapped.
        backend.store().merchant("M0102").deleted = true;
        ChainScreens.tapBranch(home, "好味连锁庆春路店");
        MainMerDetailActivity detail = Backend.next(home, MainMerDetailActivity.class);
        Backend.waitForToast("商户不存在");
        // The test waits on the fee. By then the income is expected to read 0.00 rather than a
        // dash.
        Backend.waitFor(() -> "--".equals(TerminalScreens.text(detail, R.id.wallet_tv_maintenanceMoney)));
        assertEquals("0.00", TerminalScreens.text(detail, R.id.wallet_tv_dayIncome));
    }
}

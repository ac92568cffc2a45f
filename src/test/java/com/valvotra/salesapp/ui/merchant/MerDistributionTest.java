/*
 * Robolectric tests of MerDistributionActivity, the fee-share application screen. Each test logs
 * in, opens the screen with start for either "mer" or "manager" and waits out its delayed load.
 * The tests then fill the rate and contract fields, submit and read back the fields and the
 * backend store's records. The open, submit and assertPending helpers fix the needed order: load
 * fully, tap, then wait past the screen's repeat-tap guard before the next submit. One test checks
 * that the screen closes with a toast when the server refuses the load.
 */
package com.valvotra.salesapp.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.Store;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * Job 49: the fee-share application, for a merchant ("mer") and for an agent ("manager"), opened
 * with MerDistributionActivity.start as the code offers it (no drawer item names it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MerDistributionTest {
    /**
     * Declared as a JUnit rule, so JUnit runs the backend's setup and teardown around each test;
     * the store it exposes is read and changed directly.
     */
    @Rule
    public Backend backend = new Backend();

    /** Logs in, opens the screen and lets it load (it asks the server 300 ms after opening). */
    private static MerDistributionActivity open(String account, String applyFor) {
        ManagerActivity home = Backend.login(account, "abc12345");
        // applyFor picks which application the screen loads, "mer" or "manager"; it need not match
        // the account, as the last test shows.
        MerDistributionActivity.start(home, applyFor);
        MerDistributionActivity screen = Backend.next(home, MerDistributionActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The load is done once the loading dialog is hidden.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    private static String text(MerDistributionActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** Taps submit, then waits out the screen's two-second guard against repeated taps. */
    private static void submit(MerDistributionActivity screen) throws InterruptedException {
        screen.findViewById(R.id.apply_terminal_btn_next).performClick();
        // 2100 ms leaves 100 ms beyond the two-second guard, so the next tap counts.
        Thread.sleep(2100);
    }

    /** The application is shown read-only while it waits for review. */
    private static void assertPending(MerDistributionActivity screen, String percent, String contractNo) {
        // A pending application shows the applied view, hides submit and disables both fields.
        Backend.waitFor(() -> screen.findViewById(R.id.apply_terminal_v_applyed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.apply_terminal_btn_next).getVisibility());
        assertEquals(percent, text(screen, R.id.apply_terminal_et_input));
        assertEquals(contractNo, text(screen, R.id.apply_terminal_et_contractNo));
        assertFalse(screen.findViewById(R.id.apply_terminal_et_input).isEnabled());
        assertFalse(screen.findViewById(R.id.apply_terminal_et_contractNo).isEnabled());
    }

    @Test
    public void merchantAppliesWithASevenCharacterContract() throws Exception {
        MerDistributionActivity screen = open("mer", "mer");
        EditText rate = screen.findViewById(R.id.apply_terminal_et_input);
        EditText contract = screen.findViewById(R.id.apply_terminal_et_contractNo);
        rate.setText("25");
        // The rate field shows a percent sign after the number as soon as it is set.
        assertEquals("25%", rate.getText().toString());
        contract.setText("HT0001");
        // A 6-character contract number is refused with a toast, and nothing is submitted.
        submit(screen);
        Backend.waitForToast("请正确填写7位合同号");

        contract.setText("HT00001");
        submit(screen);
        assertPending(screen, "25%", "HT00001");
        // The store's user 4 is the one whose fee fields the merchant application writes.
        Store.User owner = backend.store().user(4);
        // 25% is stored as the fraction 0.25; compareTo ignores scale, so 0.25 and 0.250 compare
        // equal.
        assertEquals(0, new BigDecimal("0.25").compareTo(owner.feeRate));
        assertEquals("HT00001", owner.feeContractNo);
        assertEquals("wait", owner.feeAuditStatus);
    }

    @Test
    public void agentReappliesAfterARejectionWithinTheRateBounds() throws Exception {
        // The store's user 2 holds the agent's fee fields, preset here to a rejected application.
        Store.User agent = backend.store().user(2);
        agent.managerFeeAuditStatus = "reject";
        agent.managerFeeRate = new BigDecimal("0.3");
        agent.managerContractNo = "DL-2023";
        MerDistributionActivity screen = open("manager", "manager");
        // A rejected application leaves the fields empty for a new one.
        assertEquals("", text(screen, R.id.apply_terminal_et_input));
        assertEquals("", text(screen, R.id.apply_terminal_et_contractNo));

        EditText rate = screen.findViewById(R.id.apply_terminal_et_input);
        rate.setText("100");
        ((EditText) screen.findViewById(R.id.apply_terminal_et_contractNo)).setText("DL-9");
        // 100 itself is refused, and the 4-character contract number is not held to the
        // seven-character rule here.
        submit(screen);
        Backend.waitForToast("只能输入0-100之间的数据");
        // The refused submit leaves the stored status at "reject".
        assertEquals("reject", agent.managerFeeAuditStatus);

        rate.setText("30");
        submit(screen);
        assertPending(screen, "30%", "DL-9");
        // 30% is stored as 0.30, equal by compareTo to the preset 0.3, so the contract number and
        // status show that the new application was saved.
        assertEquals(0, new BigDecimal("0.30").compareTo(agent.managerFeeRate));
        assertEquals("DL-9", agent.managerContractNo);
        assertEquals("wait", agent.managerFeeAuditStatus);
    }

    @Test
    public void screenClosesWhenTheServerRefusesToLoad() {
        ManagerActivity home = Backend.login("mer", "abc12345");
        // A merchant account asking for the agent application makes the server refuse the load.
        MerDistributionActivity.start(home, "manager");
        MerDistributionActivity screen = Backend.next(home, MerDistributionActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Backend.waitForToast("非代理商账号");
        Backend.waitFor(screen::isFinishing);
        // The loading dialog is either never shown or already hidden once the screen closes.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}

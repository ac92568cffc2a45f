/*
 * Runs the merchant's withdraw and unbind flows end to end under Robolectric and checks both the
 * screens and the backend store. openWithdraw waits for the wallet's balance, opens the withdraw
 * screen and pauses the wallet. A test later calls resume() on the wallet to come back to it.
 * held() reads the ledger directly, so money moves are checked apart from what the screens show.
 * Each flow confirms with the SMS code the store recorded for the phone, or checks the refusals
 * for a wrong amount or code.
 */
package com.valvotra.salesapp.ui.wallet.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.ui.manager.mainmer.ChainScreens;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;
import com.valvotra.salesapp.ui.wallet.WalletActivity;
import com.valvotra.salesapp.ui.wallet.WalletScreens;
import com.valvotra.salesapp.ui.wallet.bind.BindActivity;
import com.valvotra.salesapp.ui.wallet.detail.DetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

/** Jobs 45 and 46: withdraw cash, unbind the Alipay account, each with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Rule
    public Backend backend = new Backend();

    private static final String PHONE = "13900000004";

    /** The merchant's wallet, its withdraw screen opened once the balance is shown (188.00 withdrawable). */
    private static WithdrawActivity openWithdraw(ActivityController<WalletActivity> wallet, String money) {
        // Waits until the balance text is exactly the expected amount, so the withdraw button is
        // tapped only after the balance has loaded.
        Backend.waitFor(() -> money.equals(TerminalScreens.text(wallet.get(), R.id.wallet_tv_money)));
        TerminalScreens.tap(wallet.get().findViewById(R.id.wallet_btn_withdraw));
        WithdrawActivity withdraw = Backend.next(wallet.get(), WithdrawActivity.class);
        // Pauses the wallet as it goes behind the withdraw screen; callers that return to it call
        // resume() first.
        wallet.pause();
        return withdraw;
    }

    private static void type(WithdrawActivity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.withdraw_tv_money_input)).setText(amount);
    }

    /**
     * Sums every ledger amount booked to businessId 104. It locks the store, as the backend does
     * for each request, so a request's changes are seen whole or not at all.
     */
    private BigDecimal held() {
        synchronized (backend.store()) {
            BigDecimal sum = BigDecimal.ZERO;
            for (backend.Store.LedgerEntry entry : backend.store().ledger) {
                sum = entry.businessId == 104 ? sum.add(entry.amount) : sum;
            }
            return sum;
        }
    }

    @Test
    public void withdrawWithCode() {
        ActivityController<WalletActivity> wallet = WalletScreens.open("mer");
        WithdrawActivity withdraw = openWithdraw(wallet, "208.00");
        // The wallet shows 208.00 but only 188.00 is withdrawable, because 20.00 is kept back.
        assertEquals("可用余额   ¥ 188.00", TerminalScreens.text(withdraw, R.id.withdraw_tv_balance));
        type(withdraw, "150");
        assertEquals("¥150", TerminalScreens.text(withdraw, R.id.withdraw_tv_money_input));
        // 1% fee.
        Backend.waitFor(() -> "¥148.5".equals(TerminalScreens.text(withdraw, R.id.withdraw_tv_true)));
        TerminalScreens.tap(withdraw.findViewById(R.id.withdraw_btn_next));
        assertEquals("验证码已发送至登记的手机号，请输入验证码", TerminalScreens.message(TerminalScreens.dialog()));
        // The code is looked up by phone and by a purpose that includes the amount, so it is the
        // one sent for this 150 withdrawal.
        WalletScreens.enterCode(backend.store().lastCode(PHONE, "DRAW_CASH 150"));
        Backend.waitFor(withdraw::isFinishing);
        // The ledger drops by the full 150, not the 148.5 paid out: 208.00 − 150 = 58.00.
        // compareTo ignores scale, which equals does not.
        assertEquals(0, new BigDecimal("58.00").compareTo(held()));

        // Back in the wallet: the balance is lower, the withdrawal heads the history, and what is
        // left above the reserve (38.00) is under the minimum of 50.
        wallet.resume();
        Backend.waitFor(() -> "58.00".equals(TerminalScreens.text(wallet.get(), R.id.wallet_tv_money)));
        TerminalScreens.tap(wallet.get().findViewById(R.id.wallet_tv_detail));
        DetailActivity history = Backend.next(wallet.get(), DetailActivity.class);
        View first = ChainScreens.row(history.getWindow().getDecorView(), R.id.detail_item_tv_detail, "-150.00元",
                R.id.detail_item_v_main);
        assertEquals("提现成功", ChainScreens.text(first, R.id.detail_item_tv_action));
        WithdrawActivity again = openWithdraw(wallet, "58.00");
        // An amount of 20 is within the 38.00 available, so the refusal that follows comes from
        // the minimum of 50, not from 余额不足.
        type(again, "20");
        TerminalScreens.tap(again.findViewById(R.id.withdraw_btn_next));
        Backend.waitForToast("当前余额低于50,不能提现");
    }

    @Test
    public void withdrawChecksAmountAndCode() {
        WithdrawActivity withdraw = openWithdraw(WalletScreens.open("mer"), "208.00");
        TerminalScreens.tap(withdraw.findViewById(R.id.withdraw_btn_next));
        Backend.waitForToast("请输入提现金额");
        // 188.01 is one cent over the 188.00 available.
        type(withdraw, "188.01");
        TerminalScreens.tap(withdraw.findViewById(R.id.withdraw_btn_next));
        Backend.waitForToast("余额不足");

        type(withdraw, "60");
        TerminalScreens.tap(withdraw.findViewById(R.id.withdraw_btn_next));
        WalletScreens.enterCode("");
        Backend.waitForToast("请输入验证码");
        String sent = backend.store().lastCode(PHONE, "DRAW_CASH 60");
        // Enters a code sure to differ from the one sent, whatever that code is.
        WalletScreens.enterCode("000000".equals(sent) ? "111111" : "000000");
        Backend.waitForToast("验证码错误或已过期");
        assertFalse(withdraw.isFinishing());
        // None of the refused attempts moved money, so the ledger still sums to 208.00.
        assertEquals(0, new BigDecimal("208.00").compareTo(held()));
    }

    @Test
    public void unbindWithCode() {
        ActivityController<WalletActivity> wallet = WalletScreens.open("mer");
        WithdrawActivity withdraw = openWithdraw(wallet, "208.00");
        TerminalScreens.tap(withdraw.findViewById(R.id.withdraw_tv_unbind));
        android.support.v7.app.AlertDialog confirm = TerminalScreens.dialog();
        assertEquals("确认与改支付宝账户解除绑定吗？", TerminalScreens.message(confirm));
        TerminalScreens.tap(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Takes the code-entry dialog that follows the confirmation before the code is entered.
        TerminalScreens.dialog();
        WalletScreens.enterCode(backend.store().lastCode(PHONE, "UNBIND_ALIPAY"));
        Backend.waitFor(withdraw::isFinishing);
        // The app's session and the store's user record must both show the account as unbound.
        assertEquals("N", UserSession.getInstance().getUserInfo().getIsBindAlipay());
        assertEquals("N", backend.store().user(4).isBindAlipay);

        // Unbound, the withdraw button leads to binding first.
        wallet.resume();
        TerminalScreens.tap(wallet.get().findViewById(R.id.wallet_btn_withdraw));
        // With no Alipay account bound, the same button starts BindActivity instead of the
        // withdraw screen.
        Backend.next(wallet.get(), BindActivity.class);
        assertNull(backend.store().user(4).alipayAccount);
    }
}

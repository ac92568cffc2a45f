/*
 * Opens the head store's wallet as "mainmer", whose account is not yet bound to Alipay, so the
 * withdraw button leads to BindActivity. openBind types the account and name and requests an SMS
 * code. The tests then type either the code the store last recorded for PHONE or a different one,
 * and check the store and the session. The wallet controller is paused on leaving and resumed
 * afterwards, so the bound wallet is checked again.
 */
package com.valvotra.salesapp.ui.wallet.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import backend.Store;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;
import com.valvotra.salesapp.ui.wallet.WalletActivity;
import com.valvotra.salesapp.ui.wallet.WalletScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 44: bind an Alipay account with an SMS code, from the wallet's withdraw button while unbound. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * The number whose latest "BIND_ALIPAY" code the store is asked for.
     */
    private static final String PHONE = "13900000005";

    /** The chain head store's wallet (not bound), with the account and name typed into the bind screen. */
    private BindActivity openBind(ActivityController<WalletActivity> wallet) {
        // The "预留100元" tip shows only once the wallet has loaded, before the withdraw button is
        // tapped.
        Backend.waitFor(() -> TerminalScreens.text(wallet.get(), R.id.wallet_tV_tips).contains("预留100元"));
        TerminalScreens.tap(wallet.get().findViewById(R.id.wallet_btn_withdraw));
        BindActivity bind = Backend.next(wallet.get(), BindActivity.class);
        // Paused here so the later resume() mirrors coming back to the wallet.
        wallet.pause();
        // Get-code is disabled until account and name are filled, and disabled again right after a
        // code is sent.
        assertFalse(bind.findViewById(R.id.bind_btn_getCode).isEnabled());
        ((EditText) bind.findViewById(R.id.bind_et_account)).setText("head@example.com");
        ((EditText) bind.findViewById(R.id.bind_et_name)).setText("王总");
        TerminalScreens.tap(bind.findViewById(R.id.bind_btn_getCode));
        Backend.waitForToast("发送短信成功");
        assertFalse(bind.findViewById(R.id.bind_btn_getCode).isEnabled());
        return bind;
    }

    @Test
    public void bindAlipayWithCode() {
        ActivityController<WalletActivity> wallet = WalletScreens.open("mainmer");
        BindActivity bind = openBind(wallet);
        ((EditText) bind.findViewById(R.id.bind_et_code)).setText(backend.store().lastCode(PHONE, "BIND_ALIPAY"));
        TerminalScreens.tap(bind.findViewById(R.id.bind_btn_bind));
        Backend.waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        // User 5 is the record that the binding changes to "Y" and the typed account.
        Store.User head = backend.store().user(5);
        assertEquals("Y", head.isBindAlipay);
        assertEquals("head@example.com", head.alipayAccount);

        // Bound now, the withdraw button checks the reserve: 36.40 held is below the 100 kept.
        wallet.resume();
        TerminalScreens.tap(wallet.get().findViewById(R.id.wallet_btn_withdraw));
        Backend.waitForToast("当前余额低于预留金额，暂不能提现");
    }

    @Test
    public void wrongCodeBindsNothing() {
        BindActivity bind = openBind(WalletScreens.open("mainmer"));
        String sent = backend.store().lastCode(PHONE, "BIND_ALIPAY");
        ((EditText) bind.findViewById(R.id.bind_et_code)).setText("000000".equals(sent) ? "111111" : "000000");
        TerminalScreens.tap(bind.findViewById(R.id.bind_btn_bind));
        Backend.waitForToast("验证码错误或已过期");
        assertFalse(bind.isFinishing());
        assertEquals("N", backend.store().user(5).isBindAlipay);
        // The session's copy of the user stays unbound as well as the store's.
        assertEquals("N", UserSession.getInstance().getUserInfo().getIsBindAlipay());

        ((EditText) bind.findViewById(R.id.bind_et_name)).setText("");
        // Clearing the name disables the bind button.
        assertFalse(bind.findViewById(R.id.bind_btn_bind).isEnabled());
    }
}

/*
 * Exercises the forgotten-password screen, opened from the login screen, against the test backend.
 * The first case sends an SMS code, runs out the 60-second resend countdown, and confirms with the
 * code the store recorded. It then reads the new password from the dialog and logs in with it. The
 * second case steps through the input checks and the server's refusals in order on one screen.
 */
package com.valvotra.salesapp.ui.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.ui.login.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 3: reset a forgotten password by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * The number tied to the sale account, which logs in with the new password after the reset.
     */
    private static final String PHONE = "13900000003";

    @Rule
    public Backend backend = new Backend();

    private static ResetPasswordActivity openFromLogin(MainActivity login) {
        login.findViewById(R.id.login_tv_forgetPassword).performClick();
        return Backend.next(login, ResetPasswordActivity.class);
    }

    private static void type(ResetPasswordActivity screen, String phone, String code) {
        ((EditText) screen.findViewById(R.id.forget_et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.forget_et_code)).setText(code);
    }

    /** Taps a button, then lets the main looper run (taps within one frame are dropped). */
    private static void tap(ResetPasswordActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetByCodeThenLogInWithNewPassword() {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ResetPasswordActivity screen = openFromLogin(login);
        Button send = screen.findViewById(R.id.forget_btn_send_code);

        type(screen, PHONE, "");
        tap(screen, R.id.forget_btn_send_code);
        Backend.waitForToast("发送短信成功");
        assertFalse(send.isEnabled());
        // The button counts down from 60 and stays disabled meanwhile.
        assertEquals("重新发送(60)", send.getText().toString());
        // Running 61 seconds of main-looper time covers the whole countdown plus one tick, after
        // which the button's original label is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());

        // The real code comes from the store's record of the last reset code sent to this number.
        type(screen, PHONE, backend.store().lastCode(PHONE, "RESET_PWD"));
        tap(screen, R.id.forget_btn_ok);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The new password is taken from the dialog text: the digits and lower-case letters that
        // follow the prefix.
        Matcher password = Pattern.compile("密码已重置为 ([0-9a-z]+)").matcher(message);
        assertTrue(message, password.find());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog closes the reset screen.
        assertTrue(screen.isFinishing());

        Backend.login("sale", password.group(1));
        // Logging in as sale with the captured password shows that the reset applied to that
        // account.
        assertEquals("SALE", UserSession.getInstance().getRole());
    }

    @Test
    public void inputChecksAndServerErrors() {
        ResetPasswordActivity screen = openFromLogin(Robolectric.buildActivity(MainActivity.class).setup().get());

        // Nothing has been typed, so the phone check is the first to refuse.
        tap(screen, R.id.forget_btn_send_code);
        Backend.waitForToast("请输入手机号码");
        type(screen, "12345", "123456");
        tap(screen, R.id.forget_btn_send_code);
        Backend.waitForToast("手机号码格式不正确");
        // The code field holds six digits, yet OK refuses because this screen has not sent a code
        // yet.
        tap(screen, R.id.forget_btn_ok);
        Backend.waitForToast("请先发送验证码！");

        type(screen, "13800000000", "");
        tap(screen, R.id.forget_btn_send_code);
        // The number is well formed but has no account, so the server refuses it.
        Backend.waitForToast("该手机号未注册");

        type(screen, PHONE, "");
        tap(screen, R.id.forget_btn_send_code);
        Backend.waitForToast("发送短信成功");
        String code = backend.store().lastCode(PHONE, "RESET_PWD");
        // The typed code is picked so that it differs from the real one, whatever the real one is.
        type(screen, PHONE, code.equals("000000") ? "111111" : "000000");
        tap(screen, R.id.forget_btn_ok);
        Backend.waitForToast("验证码错误或已过期");
        // The screen stays open after a wrong code.
        assertFalse(screen.isFinishing());
    }
}

/*
 * Tests the login screen against the backend: a successful login with the password remembered, a
 * reply that arrives after the screen is gone, a wrong password, and denied location. The submit
 * helper fills the form, sets the remember box and taps log in. Tests that need location set the
 * permission before submitting. Outcomes are read from the session, the toasts, the saved token
 * and the screens that were started.
 */
package com.valvotra.salesapp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.util.UserPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

/** Job 2: log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Location permission is not touched here, so each caller grants or denies it first.
     */
    private static MainActivity submit(String account, String password, boolean remember) {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_cb_record)).setChecked(remember);
        login.findViewById(R.id.login_btn_ok).performClick();
        return login;
    }

    @Test
    public void loginOpensHomeAndRemembersPassword() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The API client's log goes to this logger here, and to the system log on a phone.
        List<String> logged = new ArrayList<>();
        // Collects every message logged while the request runs, so the test can check the log's
        // content after the screen finishes.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(handler);
        MainActivity login = submit("sale", "abc12345", true);
        Backend.waitFor(login::isFinishing);
        // The handler is removed before the assertions, so a failing assertion does not leave it
        // attached to the shared logger.
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(handler);

        assertEquals("SALE", UserSession.getInstance().getRole());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // No logged line may carry a "password" JSON key or the user token, whether in the request
        // or the reply.
        for (String line : logged) {
            assertFalse(line, line.contains("\"password\"") || line.contains("userToken"));
        }
        // Fails unless the login screen started the home screen.
        Backend.next(login, ManagerActivity.class);

        // Because the remember box was checked, a new login screen comes up filled with the saved
        // account and password.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("sale", ((EditText) again.findViewById(R.id.login_et_account)).getText().toString());
        assertEquals("abc12345", ((EditText) again.findViewById(R.id.login_et_password)).getText().toString());
    }

    @Test
    public void replyAfterTheScreenIsGoneOpensNothing() {
        // The controller is kept so the screen can be torn down while the request is still
        // running.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.submitLogin(screen.get(), "sale", "abc12345");
        screen.pause().stop().destroy();
        // Every request list the app logs names "login" until its reply has been handled.
        Backend.waitFor(() -> {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Network");
            return logs.stream().anyMatch(l -> l.msg.contains("login"))
                    && !logs.get(logs.size() - 1).msg.contains("login");
        });

        // The reply to a destroyed screen starts no screen and sets no user in the session.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertNull(UserSession.getInstance().getUserInfo());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The server rejects this password. Its message is shown as a toast, the screen stays open
        // and no token is saved.
        MainActivity login = submit("sale", "wrong-password", false);
        Backend.waitForToast("账号或密码错误");

        assertFalse(login.isFinishing());
        assertNull(UserPrefs.getToken());
    }

    @Test
    public void deniedLocationSendsNoLogin() {
        // With location denied, only the permission toast appears, and no token is saved.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity login = submit("sale", "abc12345", false);
        Backend.waitForToast("缺少相关权限！");

        assertFalse(login.isFinishing());
        assertNull(UserPrefs.getToken());
    }
}

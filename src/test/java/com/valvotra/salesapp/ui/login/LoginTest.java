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
import org.robolectric.shadows.ShadowToast;

/** Job 2: log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public Backend backend = new Backend();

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
        MainActivity login = submit("sale", "abc12345", true);
        Backend.waitFor(login::isFinishing);

        assertEquals("SALE", UserSession.getInstance().getToken());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Backend.next(login, ManagerActivity.class);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("sale", ((EditText) again.findViewById(R.id.login_et_account)).getText().toString());
        assertEquals("abc12345", ((EditText) again.findViewById(R.id.login_et_password)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity login = submit("sale", "wrong-password", false);
        Backend.waitForToast("账号或密码错误");

        assertFalse(login.isFinishing());
        assertNull(UserPrefs.getToken());
    }

    @Test
    public void deniedLocationSendsNoLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity login = submit("sale", "abc12345", false);
        Backend.waitForToast("缺少相关权限！");

        assertFalse(login.isFinishing());
        assertNull(UserPrefs.getToken());
    }
}

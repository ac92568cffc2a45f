package com.valvotra.salesapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.ui.login.MainActivity;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.terminal.detail.TerminalDetailActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: the session lives in memory only, so a screen Android recreates after the process died
 * has none and sends the user to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionCheckTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void screensWithoutSessionSendToLogin() {
        ManagerActivity home = Robolectric.buildActivity(ManagerActivity.class).create().get();
        assertTrue(home.isFinishing());
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toLogin.getComponent().getClassName());
        assertFalse(toLogin.getBooleanExtra("relogin", true));

        // A detail screen asks for a relogin: logging in again only closes the login screen.
        TerminalDetailActivity2 detail = Robolectric.buildActivity(TerminalDetailActivity2.class).create().get();
        assertTrue(detail.isFinishing());
        MainActivity login = Backend.next(detail, MainActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("relogin", false));
        Backend.submitLogin(login, "mer", "abc12345");
        Backend.waitFor(login::isFinishing);
        assertEquals("MER", UserSession.getInstance().getRole());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

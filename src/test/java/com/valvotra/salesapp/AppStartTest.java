/*
 * Checks the launch path without a server. The launcher activity from the manifest is built, the
 * looper runs long enough for its handover, and the login screen it starts is checked. No login is
 * submitted, so this class needs no Backend rule.
 */
package com.valvotra.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.salesapp.ui.login.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 1: the launcher opens the splash, which hands over to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesLoginScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The application Robolectric creates from the manifest must be the app's own
        // MyApplication class.
        assertTrue(context instanceof MyApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // Advances the main looper's clock by 2.1 seconds, so work the splash posted with a delay
        // up to that time runs and starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself, so that going back from login does not return to it.
        assertTrue(splash.isFinishing());

        // The login screen is built from the splash's own intent, so any extras the splash set
        // reach it.
        Activity login = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        EditText account = login.findViewById(R.id.login_et_account);
        EditText password = login.findViewById(R.id.login_et_password);
        Button ok = login.findViewById(R.id.login_btn_ok);
        assertEquals(View.VISIBLE, account.getVisibility());
        assertEquals(View.VISIBLE, password.getVisibility());
        assertNotNull((CheckBox) login.findViewById(R.id.login_cb_record));
        assertEquals(View.VISIBLE, ((TextView) login.findViewById(R.id.login_tv_forgetPassword)).getVisibility());
        // The login button starts disabled, and filling both the account and the password fields
        // enables it.
        assertFalse(ok.isEnabled());
        account.setText("13800000000");
        password.setText("secret");
        assertTrue(ok.isEnabled());
    }
}

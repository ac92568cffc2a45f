/*
 * Logs in as a merchant and waits for the push alias the app sets from that login. It then sends
 * the notification-opened broadcast to the app's package and checks that this starts MainActivity
 * in a new task.
 */
package com.valvotra.salesapp.util.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.ui.login.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: push alias after a merchant's login; an opened notification opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void merLoginSetsAliasAndOpenedNotificationOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(JPushInterface.isInitialised());
        // The stand-in's alias is process-wide; clear what an earlier test left.
        JPushInterface.setAliasAndTags(app, "", null, null);

        Backend.login("mer", "abc12345");
        Backend.waitFor(() -> "M0001".equals(JPushInterface.getAlias()));

        // Both the category and the package are set to the app's own, so the broadcast reaches the
        // app's receiver.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName()).setPackage(app.getPackageName()));
        // Runs the queued broadcast delivery before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // An activity started from a receiver rather than from an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

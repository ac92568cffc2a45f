package com.valvotra.salesapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;
import backend.Store;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Test rule: a fresh backend stand-in with the default seed for each test, the app pointed at it
 * through the salesapp.server setting, and no session left from an earlier test.
 */
public class Backend extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start(0, Store.load(new File("stubs/seed.json")));
        System.setProperty("salesapp.server", server.url());
        UserSession.getInstance().clear();
        ShadowToast.reset();
        // A phone creates the manifest's providers at start; Robolectric only on first use, and the
        // API client's Chuck interceptor needs its provider before that.
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.valvotra.salesapp.chuck.provider");
        // ButterKnife blocks taps until the main looper runs once; a test that ended before that
        // must not leave the next one without taps.
        java.lang.reflect.Field taps = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.setBoolean(null, true);
    }

    @Override
    protected void after() {
        // The setting stays on the stopped server, so a request still under way fails here instead
        // of going to the hosts the code names; its failure reaches this test's screens now, not the
        // next test's start.
        server.stop();
        long quiet = System.currentTimeMillis() + 200;
        waitFor(() -> System.currentTimeMillis() > quiet);
    }

    public Store store() {
        return server.store();
    }

    /** Runs the main looper until the condition holds, as the app's replies arrive from the network. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the screen the activity started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Like next, but keeps the screen's controller, to pause it while another is on top and resume it after. */
    public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> open(
            Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Puts the device at a place: the location Robolectric's LocationManager holds (the location fix reports it). */
    public static void locate(double latitude, double longitude) {
        android.location.Location location = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.location.LocationManager.class)).simulateLocation(location);
    }

    /** Types the account and password into the login screen and taps log in (location granted). */
    public static com.valvotra.salesapp.ui.login.MainActivity submitLogin(
            com.valvotra.salesapp.ui.login.MainActivity login, String account, String password) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ((android.widget.EditText) login.findViewById(R.id.login_et_account)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.login_btn_ok).performClick();
        return login;
    }

    /** Logs in through a new login screen and opens the home screen it starts. */
    public static com.valvotra.salesapp.ui.manager.ManagerActivity login(String account, String password) {
        com.valvotra.salesapp.ui.login.MainActivity login = submitLogin(
                Robolectric.buildActivity(com.valvotra.salesapp.ui.login.MainActivity.class).setup().get(),
                account, password);
        waitFor(login::isFinishing);
        return next(login, com.valvotra.salesapp.ui.manager.ManagerActivity.class);
    }
}

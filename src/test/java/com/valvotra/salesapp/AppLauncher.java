/*
 * Opens the app through the manifest's launcher activity and follows each screen that a screen
 * starts on its own, until one starts nothing. It then prints the visible text of that last screen
 * and saves a screenshot of it. Each screen is built and set up by Robolectric, and the main
 * looper is run for three seconds so delayed starts can fire. The server address and screenshot
 * path come from system properties.
 */
package com.valvotra.salesapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: opens the app from the manifest's launcher activity as a phone would, follows
 * the screens it opens by itself, then prints the visible text of the screen it reaches and saves
 * a screenshot of it. build/start.sh runs it against the backend stand-in; it is not part of the
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = null;
        // A null intent ends the walk, so the screen last built is the one reported; the first
        // pass uses the launch intent.
        while (intent != null) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("== opened " + type.getSimpleName());
            // Three seconds of looper time lets work the screen posted with a delay run, such as a
            // timed handover to the next screen, before its started intents are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(screen).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("== screen reached: " + screen.getClass().getSimpleName()
                + ", backend: " + System.getProperty("salesapp.server", "(not set)"));
        printText(root);
        // With no property set, the file goes to target/screen.png, relative to the working
        // directory.
        File shot = new File(System.getProperty("salesapp.screenshot", "target/screen.png"));
        // The bitmap takes the decor view's laid-out size. At xhdpi's density of 2, the
        // qualifiers' 360dp width is 720 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The absolute form is needed because a bare file name has no parent on its own, and
        // getParentFile would return null.
        shot.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + shot.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order and prints each visible TextView's text on its own
     * indented line.
     */
    private static void printText(View view) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean empty = text.getText().length() == 0;
            // An empty EditText prints its hint instead, marked "(hint)". Empty views with no hint
            // print nothing.
            CharSequence shown = empty && view instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown + (empty && view instanceof EditText ? "  (hint)" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

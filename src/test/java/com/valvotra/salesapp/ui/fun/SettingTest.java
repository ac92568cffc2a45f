/*
 * Tests Settings, reached through the home drawer after a real login. Password changes are tried
 * against the backend, and the result is checked by logging in afterwards. The update check is
 * tested through UpdateService's published version. The helpers tap views and run the main looper,
 * so the dialogs the taps open are ready to read.
 */
package com.valvotra.salesapp.ui.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.appupdate.UpdateService;
import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.login.MainActivity;
import com.valvotra.salesapp.ui.manager.ManagerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4 and 5: change the password and check for an update in Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * A fresh backend for each test, so a changed password never carries over to the next test.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The published version is static state in UpdateService. Clearing it after each test keeps
     * one test's published build out of the next.
     */
    @After
    public void unpublish() {
        UpdateService.publish(0, null);
    }

    /** Logs in, opens the drawer with the home screen's "mine" icon and taps "设置". */
    private static SettingActivity openSettings() {
        ManagerActivity home = Backend.login("sale", "abc12345");
        home.findViewById(R.id.manager_iv_mine).performClick();
        RecyclerView menu = home.findViewById(R.id.navigation_rv_list);
        // Only rows the RecyclerView has bound are children here. The item labelled 设置 must be
        // among them to be tapped.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            TextView label = item.findViewById(R.id.navigation_item_tv_name);
            if (label != null && "设置".contentEquals(label.getText())) {
                item.performClick();
            }
        }
        // Fails unless the tap started SettingActivity.
        return Backend.next(home, SettingActivity.class);
    }

    /**
     * Running the looper after the click lets posted work, such as showing a dialog, finish before
     * the caller reads the result.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first EditText in the tree, or null if there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the 修改密码 dialog. */
    private static AlertDialog openPasswordDialog(SettingActivity settings) {
        tap(settings.findViewById(R.id.Setting_modify_password));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the password into the dialog and taps 确定. */
    private static void confirm(AlertDialog dialog, String password) {
        findEditText(dialog.getWindow().getDecorView()).setText(password);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Logs in with a fresh login screen and expects the server's rejection toast, with the screen
     * left open.
     */
    private static void logInFails(String password) {
        MainActivity login = Backend.submitLogin(Robolectric.buildActivity(MainActivity.class).setup().get(),
                "sale", password);
        Backend.waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() {
        SettingActivity settings = openSettings();
        AlertDialog input = openPasswordDialog(settings);
        assertTrue(findEditText(input.getWindow().getDecorView()).getTransformationMethod()
                instanceof android.text.method.PasswordTransformationMethod);
        // The spaces around the password are part of the input. The later login with "newpass99"
        // passing shows they are trimmed before the password is stored.
        confirm(input, " newpass99 ");

        // The server's reply replaces the input dialog with a new one, so the test waits until the
        // latest dialog is no longer the input.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != input);
        assertFalse(input.isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("密码修改成功，请牢记新密码",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // Confirming the success message finishes the Settings screen.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());

        Backend.login("sale", "newpass99");
        logInFails("abc12345");
    }

    @Test
    public void passwordChecksKeepTheDialogOpen() {
        SettingActivity settings = openSettings();
        // The stored hash is kept to show later that none of the rejected inputs reached the
        // store.
        String stored = backend.store().userByName("sale").passwordHash;

        AlertDialog dialog = openPasswordDialog(settings);
        // Whitespace-only input counts as empty. Seven characters fail the 8-16 length rule. Eight
        // letters pass the length rule but lack a digit. waitForToast compares only the latest
        // toast, so each message must differ from the one before it.
        confirm(dialog, "   ");
        Backend.waitForToast("请输入密码后再次提交");
        confirm(dialog, "abc1234");
        Backend.waitForToast("格式错误，密码长度应为8-16位");
        confirm(dialog, "abcdefgh");
        Backend.waitForToast("密码必须包含数字和字母");

        // The same dialog stays up, no new dialog opened, and the hash is unchanged.
        assertTrue(dialog.isShowing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(stored, backend.store().userByName("sale").passwordHash);
    }

    @Test
    public void checkUpdateShowsTheServiceAnswer() {
        SettingActivity settings = openSettings();
        // With nothing published, the check must report that the app is up to date.
        UpdateService.publish(0, null);

        tap(settings.findViewById(R.id.Setting_check_update));
        Backend.waitForToast("已是最新版本");
        // Publishes build 2 named "1.1". The toast is the prefix from DensityUtil.checkUpdate
        // followed by that name.
        UpdateService.publish(2, "1.1");
        tap(settings.findViewById(R.id.Setting_check_update));
        Backend.waitForToast("发现新版本 1.1");
    }
}

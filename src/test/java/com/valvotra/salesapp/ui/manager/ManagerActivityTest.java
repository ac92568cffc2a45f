/*
 * Robolectric tests of ManagerActivity, the screen each account reaches through Backend.login, run
 * at a fixed 360×800 dp screen. The first test walks the ROLES table row by row. For each role it
 * checks the fragment in the content container, the drawer header's name and title, the first name
 * the home list loads and that the home's mine icon opens the drawer. It then checks that each
 * drawer row shows its label and starts its screen. The second test taps menu items, log out and
 * exit, and checks what starts, when the home finishes and that the session is cleared.
 */
package com.valvotra.salesapp.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.ui.fun.SettingActivity;
import com.valvotra.salesapp.ui.login.MainActivity;
import com.valvotra.salesapp.ui.manager.mainmer.ChainScreens;
import com.valvotra.salesapp.ui.manager.mainmer.MainMerFragment;
import com.valvotra.salesapp.ui.manager.maintain.MaintainManagerFragment;
import com.valvotra.salesapp.ui.manager.merchant.MerchantFragment;
import com.valvotra.salesapp.ui.manager.sales.SalesFragment;
import com.valvotra.salesapp.ui.merchant.post.PostLicenseActivity;
import com.valvotra.salesapp.ui.msg.MessageActivity;
import com.valvotra.salesapp.ui.online.OnlineRateActivity;
import com.valvotra.salesapp.ui.sales.list.SalesListActivity;
import com.valvotra.salesapp.ui.terminal.ApplyTerminalActivity;
import com.valvotra.salesapp.ui.wallet.WalletActivity;
import com.valvotra.salesapp.util.UserPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 6: each role's home and drawer, the drawer's items, log out and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ManagerActivityTest {
    /**
     * Declared as a JUnit rule, so JUnit runs the backend's setup and teardown around each test of
     * this class.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Per role: home fragment, job title, the first loaded name on the home (view id and text), then
     * the drawer's labels, each followed by the screen its row opens (null: the code has no case).
     */
    private static final Object[][] ROLES = {
            {"admin", null, "", 0, null,
                    "消息", MessageActivity.class, "设置", SettingActivity.class},
            {"manager", SalesFragment.class, "地推经理", R.id.merchant_list_item_tv_name, "西溪面馆",
                    "消息", MessageActivity.class, "商户列表", null, "地推账号管理", SalesListActivity.class,
                    "设置", SettingActivity.class},
            {"sale", SalesFragment.class, "地推业务员", R.id.merchant_list_item_tv_name, "西溪面馆",
                    "消息", MessageActivity.class, "商户列表", null, "设置", SettingActivity.class},
            {"mer", MerchantFragment.class, "商户", R.id.merchant_list_item_tv_name, "湖畔咖啡馆",
                    "消息", MessageActivity.class, "设备状态监控", null, "钱包", WalletActivity.class,
                    "设备申请", ApplyTerminalActivity.class, "商户产品宣传", PostLicenseActivity.class,
                    "设置", SettingActivity.class},
            {"mainmer", MainMerFragment.class, "连锁总店", R.id.mainmer_list_item_tv_name, "好味连锁文三路店",
                    "消息", MessageActivity.class, "商户列表", null, "钱包", WalletActivity.class,
                    "设置", SettingActivity.class},
            {"maintainer", SalesFragment.class, "运营业务员", R.id.merchant_list_item_tv_name, "西溪面馆",
                    "消息", MessageActivity.class, "商户列表", null, "设备在线率", OnlineRateActivity.class,
                    "钱包", WalletActivity.class, "设置", SettingActivity.class},
            {"maintainmanager", MaintainManagerFragment.class, "运营经理", R.id.maintain_item_name, "姓名：maintainer",
                    "消息", MessageActivity.class, "业务员列表", null, "设置", SettingActivity.class},
    };

    /**
     * The three home layouts each carry their own mine icon id, so the loop tries all three and
     * clicks whichever the current fragment holds.
     */
    private static final int[] MINE_ICONS = {R.id.manager_iv_mine, R.id.merchant_iv_mine, R.id.maintain_iv_mine};

    @Test
    public void eachRoleGetsItsHomeDataAndDrawer() {
        // Each role logs in afresh, and its activity is destroyed at the end of the pass before
        // the next role logs in.
        for (Object[] role : ROLES) {
            String user = (String) role[0];
            ManagerActivity home = Backend.login(user, "abc12345");
            Fragment content = home.getSupportFragmentManager().findFragmentById(R.id.manager_navigation_content);
            // The admin row expects null: no fragment sits in the content container for that role.
            assertEquals(user, role[1], content == null ? null : content.getClass());
            // The header's nickname is expected to equal the login name itself.
            assertEquals(user, user, text(home, R.id.navigation_tv_nickname));
            assertEquals(user, role[2], text(home, R.id.navigation_tv_job));
            // Admin has no home fragment, so it skips the list and mine icon checks; its drawer
            // rows are still checked below.
            if (content != null) {
                // The home's tabs load with requests of their own: the first tab's row is the first name once it is in.
                Backend.waitFor(() -> role[4].equals(firstText(content.getView(), (int) role[3])));

                DrawerLayout drawer = home.findViewById(R.id.manager_drawLayout);
                for (int icon : MINE_ICONS) {
                    // findViewById returns null for the two ids the current layout lacks, so only
                    // the icon present is clicked.
                    if (content.getView().findViewById(icon) != null) {
                        content.getView().findViewById(icon).performClick();
                    }
                }
                // The click only starts the slide; settle runs it to the end so isDrawerOpen reads
                // the final state.
                settle(drawer);
                assertTrue(user + " mine icon opens the drawer", drawer.isDrawerOpen(Gravity.LEFT));
            }

            RecyclerView menu = home.findViewById(R.id.navigation_rv_list);
            // Entries from index 5 come in label and screen pairs; the manager row has 13 entries,
            // giving (13 - 5) / 2 = 4 rows, and admin has 9, giving 2.
            int rows = (role.length - 5) / 2;
            assertEquals(user, rows, menu.getAdapter().getItemCount());
            for (int i = 0; i < rows; i++) {
                // getChildAt(i) relies on every drawer row being laid out as a child at once, in
                // adapter order; mer's 6 rows are the longest list.
                View row = menu.getChildAt(i);
                assertEquals(user, role[5 + 2 * i], ((TextView) row.findViewById(R.id.navigation_item_tv_name)).getText().toString());
                row.findViewById(R.id.navigation_v_item).performClick();
                // getNextStartedActivity takes the intent off the queue, so each row's check sees
                // only what its own click started, and null for rows whose screen is null.
                Intent started = shadowOf(home).getNextStartedActivity();
                Class<?> expected = (Class<?>) role[6 + 2 * i];
                // Compares class names, with null standing for no started screen on either side.
                assertEquals(user + " " + role[5 + 2 * i], expected == null ? null : expected.getName(),
                        started == null ? null : started.getComponent().getClassName());
            }
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        }
    }

    @Test
    public void logoutReturnsToLoginAndExitFinishes() {
        ManagerActivity home = Backend.login("sale", "abc12345");
        DrawerLayout drawer = home.findViewById(R.id.manager_drawLayout);
        // Each menu item needs the drawer opened and settled again first, since picking an item
        // leaves the drawer state unknown.
        for (String item : new String[]{"消息", "设置"}) {
            drawer.openDrawer(Gravity.LEFT);
            settle(drawer);
            ChainScreens.tapDrawerItem(home, item);
            settle(drawer);
            // Picking a menu item starts a screen on top of the home instead of finishing it.
            assertFalse(home.isFinishing());
            assertTrue(item, shadowOf(home).getNextStartedActivity() != null);
        }
        drawer.openDrawer(Gravity.LEFT);
        settle(drawer);
        home.findViewById(R.id.navigation_tv_cancel_login).performClick();
        // Log out waits for the drawer: right after the click the home is still up, and it
        // finishes only once settle has run the slide.
        assertFalse(home.isFinishing());
        settle(drawer);
        assertTrue(home.isFinishing());
        // Backend.next takes the started login screen; the following assertion shows the log out
        // queued no second one.
        Backend.next(home, MainActivity.class);
        assertNull("one log out opens one login screen", shadowOf(home).getNextStartedActivity());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        // After the home is destroyed, the session holds no role and the stored token is the empty
        // string.
        assertTrue(UserSession.getInstance().isRoleEmpty());
        assertEquals("", UserPrefs.getToken());

        home = Backend.login("mer", "abc12345");
        drawer = home.findViewById(R.id.manager_drawLayout);
        drawer.openDrawer(Gravity.LEFT);
        settle(drawer);
        // Exit, unlike log out, must finish the home without starting any screen.
        home.findViewById(R.id.navigation_tv_cancel_app).performClick();
        settle(drawer);
        assertTrue(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        assertTrue(UserSession.getInstance().isRoleEmpty());
    }

    /** Runs the drawer's slide to its end, frame by frame (a phone's drawing passes step it). */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms advance the main looper by 960 ms, with a scroll step after each
        // frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static String text(Activity activity, int id) {
        // Assumes the id belongs to a TextView in the activity's layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the first view with this id under root, in layout order, or null. */
    private static String firstText(View root, int id) {
        // The list is used as a first-in first-out queue, so the search is breadth-first: a view
        // nearer the root wins over a deeper one earlier in drawing order.
        List<View> views = new ArrayList<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.remove(0);
            // Empty texts are skipped, so a row whose name is not yet bound does not end the
            // search.
            if (view.getId() == id && view instanceof TextView && ((TextView) view).length() > 0) {
                return ((TextView) view).getText().toString();
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        // Null makes the caller's equals check fail, so Backend.waitFor keeps polling until the
        // name appears.
        return null;
    }
}

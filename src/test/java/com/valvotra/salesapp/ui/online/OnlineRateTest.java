/*
 * Checks the online-rate screen in its modes against the test backend. The cases are a
 * maintainer's list of shops with a total rate and per-shop rates coloured by value, paging by
 * pulling the list up, a manager's staff list leading to a salesperson's shops, and refusals. The
 * screen is opened from the drawer, or with OnlineRateActivity.start plus a mode and an id.
 * assertRate checks both a rate's text and its colour span, pullUp plays a finger drag, and
 * firstRow waits until the list shows rows of the expected kind.
 */
package com.valvotra.salesapp.ui.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 30: the online rate of the merchants a maintainer looks after, and of a manager's staff. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OnlineRateTest {
    /**
     * The colour the rows are expected to use for a rate of 100%.
     */
    private static final int GREEN = Color.parseColor("#30ca48");

    @Rule
    public Backend backend = new Backend();

    @Test
    public void maintainerSeesRatesInColourPagesOnAndOpensAMerchant() {
        ManagerActivity home = Backend.login("maintainer", "abc12345");
        RecyclerView menu = home.findViewById(R.id.navigation_rv_list);
        // The drawer row is found by its label text, not by its position.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if ("设备在线率".equals(text(row, R.id.navigation_item_tv_name))) {
                row.findViewById(R.id.navigation_v_item).performClick();
            }
        }
        OnlineRateActivity online = Backend.next(home, OnlineRateActivity.class);
        RecyclerView list = online.findViewById(R.id.online_rv_content);
        // The first page is expected to hold ten shops.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);

        assertEquals("负责商户设备在线率", text(online.getWindow().getDecorView(), R.id.tv_title));
        // 6 of the 7 terminals of the maintained shops are online; a shop without terminals rates 0.
        assertRate("实时总在线率：85.71%", Color.BLACK, online.findViewById(R.id.online_tv_all_rate));
        View first = list.getChildAt(0);
        assertEquals("湖畔咖啡馆", text(first, R.id.online_mer_item_tv_mer_name));
        assertEquals("sale", text(first, R.id.online_mer_item_tv_sale_name));
        assertEquals("0571-8800000", text(first, R.id.online_mer_item_tv_phone));
        // Two of three terminals online gives 66.67%.
        assertRate("在线率：66.67%", Color.BLACK, first.findViewById(R.id.online_mer_item_tv_rate));
        assertRate("在线率：100.00%", GREEN, list.getChildAt(1).findViewById(R.id.online_mer_item_tv_rate));
        assertEquals("北城花店", text(list.getChildAt(3), R.id.online_mer_item_tv_mer_name));
        // The fourth row is a shop with no terminals, so it reads 0.00% in red.
        assertRate("在线率：0.00%", Color.RED, list.getChildAt(3).findViewById(R.id.online_mer_item_tv_rate));

        first.findViewById(R.id.online_mer_item_cl_main).performClick();
        // Tapping a row opens that shop's detail with the shop's id as the extra.
        assertEquals("M0001", Backend.next(online, MerchantDetailActivity.class).getIntent().getStringExtra("merchantId"));

        pullUp(online);
        // Pulling up loads the next page, adding two shops for twelve in all.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // Idling lets the scroll lay out the last rows before the last child is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("富阳米粉店", text(list.getChildAt(list.getChildCount() - 1), R.id.online_mer_item_tv_mer_name));
    }

    @Test
    public void managerModeListsStaffAndOpensASalespersonsShops() {
        ManagerActivity home = Backend.login("manager", "abc12345");
        // Started directly in MANAGER mode with the manager's id.
        OnlineRateActivity.start(home, "MANAGER", "2");
        OnlineRateActivity staff = Backend.next(home, OnlineRateActivity.class);
        View first = firstRow(staff, R.id.online_sale_item_tv_name);

        assertEquals("业务员设备在线率", text(staff.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("业务员：sale", text(first, R.id.online_sale_item_tv_name));
        assertEquals("电话：13900000003", text(first, R.id.online_sale_item_tv_phone));

        first.findViewById(R.id.online_sale_item_cl_main).performClick();
        OnlineRateActivity shops = Backend.next(staff, OnlineRateActivity.class);
        // A salesperson row opens the same screen again, this time in SALE mode.
        assertEquals("SALE", shops.getIntent().getStringExtra("queryOnlineType"));
        assertEquals("湖畔咖啡馆", text(firstRow(shops, R.id.online_mer_item_tv_mer_name), R.id.online_mer_item_tv_mer_name));
    }

    @Test
    public void badStartClosesAndARefusedBusinessShowsTheServersMessage() {
        ManagerActivity home = Backend.login("maintainer", "abc12345");
        // The screen does not accept MER as a mode, so it closes at once with a toast.
        OnlineRateActivity.start(home, "MER", "6");
        assertTrue(Backend.next(home, OnlineRateActivity.class).isFinishing());
        assertEquals("跳转错误", ShadowToast.getTextOfLatestToast());

        // Another maintainer's shops are not this maintainer's to see.
        OnlineRateActivity.start(home, "MAINTAIN_MER", "61");
        OnlineRateActivity online = Backend.next(home, OnlineRateActivity.class);
        // Two toasts are expected: the generic failure, which is awaited, and the server's
        // message, which must also have been shown.
        Backend.waitForToast("加载失败！");
        assertTrue(ShadowToast.showedToast("无权查看该账号的设备在线率"));
        // On failure the total line is hidden and the list shows its empty view.
        assertEquals(View.GONE, online.findViewById(R.id.online_tv_all_rate).getVisibility());
        assertEquals("暂无数据", text(online.findViewById(R.id.online_rv_content), R.id.empty_tv_tips));
    }

    /** Drags the list's end up past the footer, as a finger pulling for the next page. */
    private static void pullUp(OnlineRateActivity activity) {
        SpringView spring = activity.findViewById(R.id.online_sv_refresh);
        RecyclerView list = activity.findViewById(R.id.online_rv_content);
        // Scrolls to the end first so the spring view takes the drag as a pull at the bottom.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        float x = spring.getWidth() / 2f;
        // The finger starts 20 px above the spring view's bottom edge.
        float y = spring.getHeight() - 20;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Each y pairs with the action at the same index: down, a 60 px move to start the drag, a
        // move to 600 px above the start, then release there.
        float[] ys = {y, y - 60, y - 600, y - 600};
        for (int i = 0; i < actions.length; i++) {
            // The events are 16 ms apart, about one frame each.
            MotionEvent event = MotionEvent.obtain(now, now + i * 16, actions[i], x, ys[i], 0);
            spring.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The list's first row once it is a row holding this view. */
    private static View firstRow(OnlineRateActivity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.online_rv_content);
        // The list may first be empty or show another row type, so the wait lasts until the first
        // row holds this view.
        Backend.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(id) != null);
        return list.getChildAt(0);
    }

    private static void assertRate(String expected, int colour, TextView view) {
        assertEquals(expected, view.getText().toString());
        ForegroundColorSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(), ForegroundColorSpan.class);
        // Only the first span is checked. OR-ing in 0xff000000 sets full alpha, so a colour set
        // without alpha still equals the opaque constants. The expected text labels any failure.
        assertEquals(expected, colour, spans[0].getForegroundColor() | 0xff000000);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

package com.valvotra.salesapp.ui.manager.mainmer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;
import com.valvotra.salesapp.ui.wallet.WalletActivity;

import java.time.Duration;

/** The ways the chain head store's tests walk the app: home, a branch, the wallet, pulls. */
public final class ChainScreens {
    private ChainScreens() {
    }

    /** Logs in as the chain head store and waits for its branch list. */
    public static ManagerActivity home() {
        ManagerActivity home = Backend.login("mainmer", "abc12345");
        Backend.waitFor(() -> TerminalScreens.find(home.getWindow().getDecorView(), R.id.mainmer_list_item_tv_name,
                "好味连锁文三路店") != null);
        return home;
    }

    /** Taps the branch's row in the home list; the caller opens the screen it starts. */
    public static void tapBranch(ManagerActivity home, String name) {
        TerminalScreens.tap(row(home.getWindow().getDecorView(), R.id.mainmer_list_item_tv_name, name,
                R.id.mainmer_list_item_ll_main));
    }

    /** The list row (view rowId) holding the view with this id and text, once shown under root. */
    public static View row(View root, int id, String text, int rowId) {
        Backend.waitFor(() -> TerminalScreens.find(root, id, text) != null);
        View view = TerminalScreens.find(root, id, text);
        while (view.getId() != rowId) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text of the view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the drawer row with this label, as the user picks a menu item. */
    public static void tapDrawerItem(ManagerActivity home, String label) {
        View menu = home.findViewById(R.id.navigation_rv_list);
        TerminalScreens.tap(row(menu, R.id.navigation_item_tv_name, label, R.id.navigation_v_item));
    }

    /** Opens the wallet from the drawer's "钱包" row. */
    public static WalletActivity openWallet(ManagerActivity home) {
        tapDrawerItem(home, "钱包");
        return Backend.next(home, WalletActivity.class);
    }

    /**
     * Scrolls the list to its end and drags the pull-to-refresh view up, as a user loads more;
     * returns when the spring is back, i.e. the load has been answered.
     */
    public static void pullUp(View refresh, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        long down = SystemClock.uptimeMillis();
        float y = 900;
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 20; step++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, 100, y - step * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 100, y - 800, 0));
        assertTrue("the pull started a load", list.getTranslationY() < 0);
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getTranslationY() == 0;
        });
    }
}

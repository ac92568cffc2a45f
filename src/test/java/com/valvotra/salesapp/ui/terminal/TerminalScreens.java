package com.valvotra.salesapp.ui.terminal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The ways the terminal tests walk the app: to a merchant, to a terminal, taps, pulls, dialogs. */
public final class TerminalScreens {
    private TerminalScreens() {
    }

    /** Logs in and taps the merchant's row in the home list, opening its detail screen. */
    public static MerchantDetailActivity openMerchant(String account, String merchantName) {
        ManagerActivity home = Backend.login(account, "abc12345");
        View root = home.getWindow().getDecorView();
        Backend.waitFor(() -> find(root, R.id.merchant_list_item_tv_name, merchantName) != null);
        tap(rowOf(find(root, R.id.merchant_list_item_tv_name, merchantName), R.id.merchant_list_item_ll_main));
        return Backend.next(home, MerchantDetailActivity.class);
    }

    /** Scrolls the list under root to the terminal's row and taps it; the caller opens the screen it starts. */
    public static void tapTerminal(View root, String terNumber) {
        tap(rowOf(terminalRow(root, terNumber), R.id.terminal_item_main));
    }

    /** The terminal's number in its row, scrolled into view, once the list shows it. */
    public static TextView terminalRow(View root, String terNumber) {
        RecyclerView list = (RecyclerView) first(root, RecyclerView.class);
        Backend.waitFor(() -> {
            if (find(root, R.id.terminal_item_tv_id, "设备编号  " + terNumber) != null) {
                return true;
            }
            list.scrollBy(0, list.canScrollVertically(1) ? 200 : -10000);
            return false;
        });
        return find(root, R.id.terminal_item_tv_id, "设备编号  " + terNumber);
    }

    /** Whether the list under root, scrolled through from top to bottom, shows the terminal. */
    public static boolean listsTerminal(View root, String terNumber) {
        RecyclerView list = (RecyclerView) first(root, RecyclerView.class);
        list.scrollBy(0, -100000);
        while (true) {
            if (find(root, R.id.terminal_item_tv_id, "设备编号  " + terNumber) != null) {
                return true;
            }
            if (!list.canScrollVertically(1)) {
                return false;
            }
            list.scrollBy(0, 200);
        }
    }

    private static View first(View root, Class<?> type) {
        List<View> views = new ArrayList<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (type.isInstance(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    /** The first view with this id whose text is this, in layout order, or null. */
    public static TextView find(View root, int id, String text) {
        List<View> views = new ArrayList<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view.getId() == id && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    private static View rowOf(View view, int rowId) {
        while (view.getId() != rowId) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, as an AlertDialog that is showing. */
    public static AlertDialog dialog() {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The first text field in a view tree, e.g. a dialog's. */
    public static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String message(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        return message.getText().toString();
    }

    /** Drags the pull-to-refresh view down by a finger, as far as a user pulls to reload. */
    public static void pullDown(View refresh) {
        long down = SystemClock.uptimeMillis();
        float y = 100;
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 20; step++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, 100, y + step * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 100, y + 800, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

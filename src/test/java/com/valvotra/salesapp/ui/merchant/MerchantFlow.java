package com.valvotra.salesapp.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.login.MainActivity;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.manager.sales.merlist.MerListFragment;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the merchant tests do as a user: log in at a place, find a merchant, read and pull lists, tap texts. */
public final class MerchantFlow {
    /** Where the device is: at the merchant 西溪面馆. */
    public static final double LATITUDE = 30.28;
    public static final double LONGITUDE = 120.12;

    private MerchantFlow() {
    }

    /** Logs in from the login screen with the device at {@link #LATITUDE}/{@link #LONGITUDE}; the home screen. */
    public static ActivityController<ManagerActivity> home(String user) {
        Backend.locate(LATITUDE, LONGITUDE);
        MainActivity login = Backend.submitLogin(Robolectric.buildActivity(MainActivity.class).setup().get(),
                user, "abc12345");
        Backend.waitFor(login::isFinishing);
        return Backend.open(login, ManagerActivity.class);
    }

    /** Searches the home's merchants by name, taps the first found and opens its detail (the home pauses). */
    public static ActivityController<MerchantDetailActivity> openMerchant(ActivityController<ManagerActivity> home,
                                                                          String name) {
        EditText input = home.get().findViewById(R.id.manager_et_input);
        input.setText(name);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView all = list(home.get(), 0);
        Backend.waitFor(() -> rows(all, R.id.merchant_list_item_tv_name).size() == 1
                && rows(all, R.id.merchant_list_item_tv_name).get(0).contains(name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        home.pause();
        return Backend.open(home.get(), MerchantDetailActivity.class);
    }

    /** The list of a home tab (0 all, 1 abnormal, 2 low battery). */
    public static RecyclerView list(ManagerActivity home, int type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MerListFragment && fragment.getArguments().getInt("Type") == type) {
                return fragment.getView().findViewById(R.id.manager_rv_list);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** The text of a view of each data row, as scrolling through the list shows it. */
    public static List<String> rows(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != 0) {
                continue; // the header (tip) or footer row, not a data row
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Scrolls to the top (or the end) and drags the list's SpringView down (or up) with a finger, then lets go. */
    public static void pull(RecyclerView list, boolean down) {
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SpringView spring = (SpringView) list.getParent();
        float x = spring.getWidth() / 2f;
        float from = spring.getHeight() * (down ? 0.2f : 0.8f);
        long time = SystemClock.uptimeMillis();
        touch(spring, MotionEvent.ACTION_DOWN, x, from, time);
        for (int step = 1; step <= 5; step++) {
            touch(spring, MotionEvent.ACTION_MOVE, x, from + (down ? 60 : -60) * step, time + 20 * step);
        }
        touch(spring, MotionEvent.ACTION_UP, x, from + (down ? 300 : -300), time + 120);
        // The reply arrives, then the spring is let go 500 ms later.
        for (int i = 0; i < 100 && list.getTranslationY() != 0; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0f, list.getTranslationY(), 0f);
    }

    private static void touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps a view, then lets the app run (taps on one screen never come within the same instant). */
    public static void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing this text (a menu item, a list row): the tap goes to the view that takes it. */
    public static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

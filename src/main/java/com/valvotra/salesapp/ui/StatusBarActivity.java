/*
 * Activity base that colors the status bar when it is created. From API 21 it lays content under
 * the status bar and has the window paint the color. On API 19 and 20 it makes the status bar
 * translucent and places a colored view of status-bar height at the top of the decor view. On API
 * 19 and 20 a color of 0 hides that view.
 */
package com.valvotra.salesapp.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valvotra.baselib.util.StatusBarUtil;
import com.valvotra.salesapp.R;

public class StatusBarActivity extends BaseActivity {

    /**
     * Created only on API 19 and 20 by onLoad and then reused, so it stays null on API 21 and
     * later.
     */
    public View statusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDefaultStatusBar();
    }

    /**
     * 应用默认状态栏
     */
    public void applyDefaultStatusBar() {
        setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 传入颜色0表示不设置状态栏
     */
    public void setStatusBarColor(int color) {
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        // On API 21 and later the color, including 0, goes straight to setStatusBarColor, and the
        // layout flags let content draw under the bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // Sets the flag on the attributes object read from the window above.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            if (color != 0) {
                onLoad(color);
            } else if (statusBarView != null) {
                statusBarView.setVisibility(View.GONE);
            }
        }
    }

    private void onLoad(int color) {
        // Only one view is added to the decor view; later calls just recolor it and make it
        // visible again.
        if (statusBarView == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            statusBarView = new View(context);
            // Height comes from StatusBarUtil, so the view covers only the status bar area behind
            // the translucent bar.
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            params.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(params);
            decorView.addView(statusBarView);
        }
        statusBarView.setBackgroundColor(color);
        statusBarView.setVisibility(View.VISIBLE);
    }
}

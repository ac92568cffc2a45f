/*
 * Base activity for the app's screens. On each resume it walks the content view tree so that
 * touching any view other than an EditText clears focus from the collected EditTexts and hides the
 * keyboard. It wraps activity starts, finish and back with open or close transitions, and uses the
 * close transition while logging out. It lazily owns a single loading dialog, checks the session
 * and logs out when the role is empty, and debounces clicks per view id using a 2000 ms window.
 */
package com.valvotra.salesapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.ui.login.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and used by every keyboard, dialog and logout helper, so none of them
     * may run before onCreate.
     */
    public Context context;
    /**
     * Read through isNoAnimation and only suppresses close transitions; open transitions are
     * always applied.
     */
    public boolean noAnimation = false;
    /**
     * Set by logout before it starts the login screen, so that startActivity plays the close
     * transition instead of the open one.
     */
    public boolean loggingOut = false;
    private LoadingDialog loadingDialog;
    /**
     * Filled by setupUI, which runs again on every onResume, so the same EditText can appear here
     * more than once; clearFocusAndHideKeyboard just iterates the list.
     */
    private List<EditText> editTexts = new ArrayList<>();//键盘处理
    /**
     * Keyed by the view id as a string, so views that share an id also share one debounce
     * timestamp.
     */
    private HashMap<String, Long> clickTimes = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses return true from shouldSkipTouch to turn off the whole tap-to-hide setup for
        // the screen.
        if (!shouldSkipTouch()) {
            setupUI(findViewById(android.R.id.content));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition has to follow the start call to affect that transition.
        if (loggingOut) {
            applyCloseAnimation();
        } else {
            applyOpenAnimation();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        applyOpenAnimation();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        applyOpenAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        applyCloseAnimation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        applyCloseAnimation();
    }

    public void applyOpenAnimation() {
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    public void applyCloseAnimation() {
        if (!isNoAnimation()) {
            overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
        }
    }

    public boolean isNoAnimation() {
        return noAnimation;
    }

    /**
     * 子类如果整个页面都不要外部点击时输入键盘收起逻辑则覆写该方法返回true
     *
     * @return 跳过一般情况全局点击事件处理
     */
    public boolean shouldSkipTouch() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!shouldSkipTouch()) {
            hideKeyboardOnTouch(event);
        }
        return super.onTouchEvent(event);
    }

    public void hideKeyboardOnTouch(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only on ACTION_DOWN, and only when a focused view with a window token exists;
        // otherwise nothing is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so this works even when no view holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 编辑框获焦显示键盘
     */
    public void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 始终隐藏键盘
     */
    public void hideKeyboardFor(EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 如果有输入框则clearFocus
     */
    public void clearFocusAndHideKeyboard() {
        for (EditText editText : editTexts) {
            editText.clearFocus();
        }
        hideKeyboard();
    }

    public void setupUI(final View view) {
        // 为不是editText的控件添加点击隐藏键盘
        if (!(view instanceof EditText)) {
            // Returning false leaves the touch unconsumed, so the view's own click and touch
            // handling still runs.
            view.setOnTouchListener((View v, MotionEvent event) -> {
                clearFocusAndHideKeyboard();
                onKeyboardHidden();
                return false;
            });
        } else {
            // EditTexts get no listener, so tapping one keeps its keyboard; they are only
            // collected so they can lose focus later.
            editTexts.add((EditText) view);
        }

        // 递归
        if (view instanceof ViewGroup) {
            // Recurses into every child, so nested layouts get the same listener.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    public void onKeyboardHidden() {
        // do nothing
    }

    public void showLoading(CharSequence message, boolean cancelable) {
        // Created once on first use and reused; cancelable is reapplied on every call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.showWithMessage(message);
    }

    public void showLoadingDefault(CharSequence message) {
        showLoading(message, true);
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created or is already dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * An empty role logs out and returns false, so callers should stop on false.
     */
    public boolean checkSession(boolean disposeSession) {
        if (UserSession.getInstance().isRoleEmpty()) {
            logout(disposeSession);
            return false;
        } else {
            return true;
        }
    }

    public void logout(boolean disposeSession) {
        // The flag must be set before the start call so the login screen opens with the close
        // transition; finish then adds its own close transition unless noAnimation is true.
        loggingOut = true;
        MainActivity.start(context, disposeSession);
        finish();
    }

    public void onDebouncedClick(View view, DebounceCallback debounceCallback) {
        String viewId = String.valueOf(view.getId());
        // A view with no recorded click starts from 0, so its first click always passes the window
        // check.
        long lastClickTime = 0;
        if (clickTimes.containsKey(viewId)) {
            lastClickTime = clickTimes.get(viewId);
        }
        long currentClickTime = System.currentTimeMillis();
        //防止重复点击
        if (currentClickTime - lastClickTime > 2000) {

            if (debounceCallback != null) {
                debounceCallback.result();
            }
            // Only accepted clicks update the timestamp, so the window always counts from the last
            // click that ran.
            clickTimes.put(viewId, currentClickTime);
        }
    }
}

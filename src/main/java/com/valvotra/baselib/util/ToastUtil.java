package com.valvotra.baselib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Process-wide toast helper. init must run first (the application does it in onCreate); the
 * application context is kept so a toast never holds an activity. Toasts can be requested from
 * any thread and are always shown on the main thread.
 */
public enum ToastUtil {

    instance;

    private Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void show(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show());
        }
    }

    public void showRes(@StringRes int resId) {
        show(appContext.getString(resId));
    }
}

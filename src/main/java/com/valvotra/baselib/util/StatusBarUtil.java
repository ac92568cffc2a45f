package com.valvotra.baselib.util;

import android.content.Context;

public class StatusBarUtil {

    /**
     * The platform's status_bar_height dimension in pixels, or 0 when the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}

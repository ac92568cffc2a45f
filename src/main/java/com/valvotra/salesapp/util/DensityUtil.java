package com.valvotra.salesapp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.appupdate.UpdateService;
import com.valvotra.baselib.util.ToastUtil;

public class DensityUtil {

    /**
     * Converts dp to whole pixels, rounded to nearest.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Device description sent in the systemInfo header, e.g. "Android 9 Pixel 3".
     */
    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + " " + Build.MODEL;
    }

    /**
     * Asks the update service whether a newer build than the installed one is published and shows
     * its answer.
     */
    public static void checkUpdate(Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        UpdateService.check(versionCode, new UpdateService.Callback() {
            @Override
            public void onNewVersion(String versionName) {
                ToastUtil.instance.show("发现新版本 " + versionName);
            }

            @Override
            public void onUpToDate() {
                ToastUtil.instance.show("已是最新版本");
            }
        });
    }
}

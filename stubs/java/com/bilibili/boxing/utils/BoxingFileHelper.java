/*
 * Stand-in for Boxing (com.bilibili.boxing): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

public class BoxingFileHelper {

    private BoxingFileHelper() {
    }

    /** A writable directory for Boxing's files under the app's cache directory (created here). */
    public static String getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "boxing");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

/*
 * Stand-in for Boxing (com.bilibili.boxing): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bilibili.boxing.model.config.BoxingCropOption;

/** Crops a chosen image: started from the picker's fragment, finished with that fragment's result. */
public interface IBoxingCrop {
    void onStartCrop(Context context, android.support.v4.app.Fragment fragment, BoxingCropOption cropConfig, String path, int requestCode);

    /** The cropped image's Uri from the crop result, or null when there is none. */
    Uri onCropFinish(int resultCode, Intent data);
}

/*
 * Stand-in for Boxing (com.bilibili.boxing): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/** Starts a picker activity with a {@link BoxingConfig} and reads the chosen media from its result. */
public class Boxing {

    /** Extra of the picker Intent holding the {@link BoxingConfig}. */
    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    /** Extra of the picker's result Intent holding the chosen media (an ArrayList of BaseMedia). */
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    /** Chooses the picker activity. */
    public Boxing withIntent(Context context, Class<?> pickerActivity) {
        intent = new Intent(context, pickerActivity).putExtra(EXTRA_CONFIG, config);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void start(android.support.v4.app.Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The chosen media, or null when the result carries none. */
    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        return (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }
}

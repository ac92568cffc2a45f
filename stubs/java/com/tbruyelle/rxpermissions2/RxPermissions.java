/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through the activity. This stand-in does not wait for the user's
 * answer: on subscription it asks for the permissions not yet granted and emits whether all of them
 * are granted as the system reports right then (so a first request that opens the system dialog
 * emits false; the next request after the user allowed them emits true).
 */
public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true once if every permission is granted, false otherwise. Below API 23 emits true. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return true;
            }
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            for (String permission : missing) {
                if (!isGranted(permission)) {
                    return false;
                }
            }
            return true;
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

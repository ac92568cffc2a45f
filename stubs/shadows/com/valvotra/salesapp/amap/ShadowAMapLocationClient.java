/*
 * Drives the listener from one Runnable on a main-looper Handler. startLocation removes any
 * pending copy and posts it again. Each run hands the listener one fix and reposts itself after
 * the option's interval unless once-only is set. stopLocation and onDestroy clear the started flag
 * and the pending run, so no further report follows.
 */
package com.valvotra.salesapp.amap;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.RegeocodeAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for AMap's location client, which gets no fix here: while started it reports, on the
 * main thread and then once per option interval, the location the device's LocationManager holds
 * (the newest of GPS and network), described by the known places around it ({@link Places}).
 * Without location permission, or with no location held, it reports AMap's error.
 */
@Implements(value = AMapLocationClient.class, isInAndroidSdk = false)
public class ShadowAMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private Context context;
    private AMapLocationListener listener;
    private long interval = 2000;
    private boolean once;
    private boolean started;

    @Implementation
    protected void __constructor__(Context context) {
        this.context = context;
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
        interval = option.getInterval();
        once = option.isOnceLocation();
    }

    @Implementation
    protected void startLocation() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    @Implementation
    protected void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    @Implementation
    protected void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (!started || listener == null) {
            return;
        }
        listener.onLocationChanged(fix());
        if (!once) {
            handler.postDelayed(report, interval);
        }
    }

    private AMapLocation fix() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        Location held = held(context);
        if (held == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败");
        }
        AMapLocation location = new AMapLocation(held);
        location.setErrorCode(0);
        Places.Place near = Places.nearest(held.getLatitude(), held.getLongitude());
        if (near != null) {
            location.setProvince(near.province);
            location.setCity(near.city);
            location.setCityCode(near.cityCode);
            location.setDistrict(near.district);
            location.setStreet(near.street);
            RegeocodeAddress here = Places.describe(held.getLatitude(), held.getLongitude(), 0);
            location.setAddress(here.getFormatAddress() + here.getBuilding());
        }
        return location;
    }

    /** The newest of the GPS and network locations the device's LocationManager holds, or null. */
    static Location held(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location held = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (held == null || last.getTime() > held.getTime())) {
                held = last;
            }
        }
        return held;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}

package com.valvotra.salesapp.amap;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IUiSettings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * Stand-in for AMap's map, which renders nothing here: it keeps the camera, and when the app moves
 * it reports the move and the settled camera on the main thread, as a phone's map does once it
 * settles; while my-location is on it reports the device's location (as the location client
 * stand-in reads it) at the style's interval. UI settings are accepted and have no effect.
 */
@Implements(value = AMap.class, isInAndroidSdk = false)
public class ShadowAMap {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::reportLocation;
    /** AMap's starting camera, before the app moves it. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private AMap.OnCameraChangeListener cameraListener;
    private AMap.OnMyLocationChangeListener locationListener;
    private long interval = 2000;

    @Implementation
    protected void __constructor__(IAMap delegate) {
    }

    /** Moves to the update's target and zoom where it gives them (newLatLng, newLatLngZoom, zoomTo). */
    @Implementation
    protected void moveCamera(CameraUpdate update) {
        AbstractCameraUpdateMessage move = update.getCameraUpdateFactoryDelegate();
        LatLng target = move.cameraPosition != null ? move.cameraPosition.target : camera.target;
        float zoom = Float.isNaN(move.zoom) ? camera.zoom : move.zoom;
        CameraPosition moved = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        camera = moved;
        handler.post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(moved);
                cameraListener.onCameraChangeFinish(moved);
            }
        });
    }

    @Implementation
    protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    @Implementation
    protected void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) {
        locationListener = listener;
    }

    @Implementation
    protected void setMyLocationStyle(MyLocationStyle style) {
        interval = style.getInterval();
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        handler.removeCallbacks(report);
        if (enabled) {
            handler.post(report);
        }
    }

    private void reportLocation() {
        Location location = ShadowAMapLocationClient.held(RuntimeEnvironment.getApplication());
        if (location != null && locationListener != null) {
            locationListener.onMyLocationChange(location);
        }
        handler.postDelayed(report, interval);
    }

    @Implementation
    protected UiSettings getUiSettings() {
        return new UiSettings((IUiSettings) Proxy.newProxyInstance(IUiSettings.class.getClassLoader(),
                new Class<?>[]{IUiSettings.class}, (proxy, method, args) -> null));
    }

    @Implementation
    protected void showIndoorMap(boolean show) {
    }

    @Implementation
    protected void clear() {
    }
}

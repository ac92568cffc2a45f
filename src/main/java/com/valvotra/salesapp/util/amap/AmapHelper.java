/*
 * Binds a map view to the shared LocationStore and to reverse geocoding. attachMapView must run
 * first: it takes the map, sets the location dot style, camera and gestures, registers this object
 * as location and camera listener, and creates a GeocodeHelper that reports back here. Each
 * location change from the map writes coordinates into LocationStore. Each finished camera move
 * starts a nearby reverse geocode around the camera target; its address parts go to LocationStore
 * and its POIs go to the registered PoiCallback. The other public methods use map or geocodeHelper
 * directly, so they need attachMapView to have run.
 */
package com.valvotra.salesapp.util.amap;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.valvotra.salesapp.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @ProjectName: sales-app
 * @Package: com.valvotra.salesapp.util.amap
 * @ClassName: AmapHelper
 * @Description: amap with geocoder
 */
public class AmapHelper implements AMap.OnCameraChangeListener,
    AMap.OnMyLocationChangeListener,
    GeocodeHelper.PoiListener,
    GeocodeHelper.AddressListener {
  private AMap map;
  private MyLocationStyle locationStyle;
  private GeocodeHelper geocodeHelper;
  /**
   * Used only for the first camera move in setupMap; later moves keep whatever zoom the map has.
   */
  private float zoomLevel = 19.0F;
  private WeakReference<Context> contextRef;
  private PoiCallback poiCallback;

  public AmapHelper attachMapView(MapView mapView) {
    // The map is taken only once, but a second attach still reconfigures it and replaces the
    // context and the geocoder.
    if (this.map == null) {
      this.map = mapView.getMap();
    }
    contextRef = new WeakReference<>(mapView.getContext());
    setupMap();
    configureUiSettings();
    // The geocoder is wired to this object for both listener roles, so every reverse geocode
    // result comes back through onAddressText, onAddressResolved and onPoisFound.
    geocodeHelper = new GeocodeHelper(contextRef.get())
        .setPoiListener(this)
        .setAddressListener(this);
    return this;
  }

  public AmapHelper setPoiCallback(PoiCallback poiCallback) {
    this.poiCallback = poiCallback;
    return this;
  }

  private void setupMap() {
    map.setMyLocationStyle(buildLocationStyle());
    map.setMyLocationEnabled(true);
    map.showIndoorMap(true);
    // getLatLng returns null while either stored coordinate is exactly 0, as before any fix, so
    // the camera then only zooms in place.
    if (LocationStore.getLatLng() != null) {
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(LocationStore.getLatLng(), zoomLevel));
    } else {
      map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
    }
    map.setOnMyLocationChangeListener(this);
    map.setOnCameraChangeListener(this);
  }

  private MyLocationStyle buildLocationStyle() {
    // The same style object is reused across resumeLocation calls, and each call applies the type,
    // interval and icon to it again.
    if (locationStyle == null) {
      locationStyle = new MyLocationStyle();
    }
    // This mode does not recenter the map on each fix, so the camera stays where it was last
    // moved.
    locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
    // Requests a location update every 3000 ms, and each update reaches onMyLocationChange.
    locationStyle.interval(3000L);
    setupLocationIcon();
    return locationStyle;
  }

  private void setupLocationIcon() {
    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_my_2);
    locationStyle.myLocationIcon(icon);
    //定位圈线颜色
    locationStyle.strokeColor(Color.TRANSPARENT);
    //定位圈填充颜色
    locationStyle.radiusFillColor(Color.parseColor("#201889ea"));
  }

  private void configureUiSettings() {
    UiSettings uiSettings = map.getUiSettings();
    uiSettings.setZoomControlsEnabled(false);
    uiSettings.setCompassEnabled(false);

    uiSettings.setRotateGesturesEnabled(false);
    uiSettings.setTiltGesturesEnabled(false);
  }

  public void moveToCurrentLocation() {
    // Reads the store, so the target is the latest fix from either this map or
    // AmapLocationManager, and the current zoom is kept.
    map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationStore.getLatitude(), LocationStore.getLongitude())));
  }

  public void reverseGeocodeCurrent() {
    // Uses the 200 m query; the results arrive asynchronously through the listener methods below.
    geocodeHelper.reverseGeocode(LocationStore.getLatitude(), LocationStore.getLongitude());
  }

  @Override
  public void onMyLocationChange(Location location) {
    // Both coordinates are written on every map fix, so getLatLng becomes non-null once both are
    // non-zero.
    LocationStore.setLatitude(location.getLatitude());
    LocationStore.setLongitude(location.getLongitude());
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
  }

  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    // Uses the camera target, not the device position, so dragging the map refreshes the nearby
    // POIs for the new centre through a 2000 m query.
    double latitude = cameraPosition.target.latitude;
    double longitude = cameraPosition.target.longitude;
    // 异步查询匹配的周边POI
    geocodeHelper.reverseGeocodeNearby(latitude, longitude);
  }

  public void resumeLocation() {
    // Rebuilds the style before enabling, so a paused map shows the same icon and interval again.
    map.setMyLocationStyle(buildLocationStyle());
    map.setMyLocationEnabled(true);
  }

  public void pauseLocation() {
    map.setMyLocationEnabled(false);
  }

  public void clearMap() {
    // Removes everything drawn on the map and also stops the location dot.
    map.clear();
    map.setMyLocationEnabled(false);
  }

  @Override
  public void onPoisFound(List<PoiItem> pois) {
    Log.d("AmapHelper", "regeocodeSuccess: " + pois.toString());
    if (poiCallback != null) {
      poiCallback.onNearbyPoisFound(pois);
    }
  }

  @Override
  public void onSearchFailed() {
    //没有搜索到相关数据
  }

  @Override
  public void onAddressText(String addressText) {
    // The text is district + township + building as joined in GeocodeHelper, and it overwrites any
    // address set by AmapLocationManager.
    LocationStore.setAddress(addressText);
  }

  @Override
  public void onAddressResolved(RegeocodeAddress address) {
    LocationStore.setCity(address.getCity());
    LocationStore.setProvince(address.getProvince());
    LocationStore.setDistrict(address.getDistrict());
    // The township value is stored in the street field.
    LocationStore.setStreet(address.getTownship());
  }

  /**
   * Receives the POI list from each successful reverse geocode. It is called only when a callback
   * has been set.
   */
  public interface PoiCallback {
    void onNearbyPoisFound(List<PoiItem> pois);
  }
}

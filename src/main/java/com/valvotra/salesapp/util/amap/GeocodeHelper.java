/*
 * Wraps a reverse geocoder and passes each result to two optional listeners. The search object is
 * created lazily on the first query, bound to this helper and then reused, so both query kinds
 * share one callback and their results cannot be told apart. On success the address listener is
 * told first, with the joined text and then the full address, and the POI listener second. On any
 * other result code both listeners get onSearchFailed.
 */
package com.valvotra.salesapp.util.amap;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @ProjectName: sales-app
 * @Package: com.valvotra.salesapp.util.amap
 * @ClassName: GeocodeHelper
 * @Description: 地理编码
 */
class GeocodeHelper implements GeocodeSearch.OnGeocodeSearchListener {
  private GeocodeSearch geocodeSearch;
  private AddressListener addressListener;
  private PoiListener poiListener;
  private WeakReference<Context> contextRef;

  GeocodeHelper(Context context) {
    this.contextRef = new WeakReference<>(context);
  }

  GeocodeHelper setAddressListener(AddressListener addressListener) {
    this.addressListener = addressListener;
    return this;
  }

  GeocodeHelper setPoiListener(PoiListener poiListener) {
    this.poiListener = poiListener;
    return this;
  }

  void reverseGeocode(double latitude, double longitude) {
    // The search object is created only while the context is still reachable; once created it is
    // kept even if the context goes away.
    if (contextRef != null && contextRef.get() != null) {
      if (geocodeSearch == null) {
        geocodeSearch = new GeocodeSearch(contextRef.get());
        geocodeSearch.setOnGeocodeSearchListener(this);
      }
    }
    LatLonPoint point = new LatLonPoint(latitude, longitude);
    // Uses a 200 m radius for a lookup of the current position.
    RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
    geocodeSearch.getFromLocationAsyn(query); //异步逆地理编码
  }

  void reverseGeocodeNearby(double latitude, double longitude) {
    if (contextRef != null && contextRef.get() != null) {
      if (geocodeSearch == null) {
        geocodeSearch = new GeocodeSearch(contextRef.get());
        geocodeSearch.setOnGeocodeSearchListener(this);
      }
    }
    LatLonPoint point = new LatLonPoint(latitude, longitude);
    // Uses a 2000 m radius, ten times the plain lookup, to gather POIs around a point.
    RegeocodeQuery query = new RegeocodeQuery(point, 2000, GeocodeSearch.AMAP);
    geocodeSearch.getFromLocationAsyn(query); //异步逆地理编码
  }

  /**
   * Only CODE_AMAP_SUCCESS is treated as a result. Any other code goes to onSearchFailed on both
   * listeners.
   */
  @Override
  public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
      RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
      // 先通知 地址 结果
      if (addressListener != null) {
        Logger.i("address->%s", regeocodeAddress.getCity());
        // The three parts are joined with no separator between them.
        addressListener.onAddressText(regeocodeAddress.getDistrict() + regeocodeAddress.getTownship() + regeocodeAddress.getBuilding());
        addressListener.onAddressResolved(regeocodeAddress);
      }
      // 再后通知 poi 结果
      if (poiListener != null) {
        // The POIs come from the same address result, so a 200 m lookup also sends POIs to this
        // listener.
        poiListener.onPoisFound(regeocodeAddress.getPois());
      }
    } else {
      if (addressListener != null) {
        addressListener.onSearchFailed();
      }
      if (poiListener != null) {
        poiListener.onSearchFailed();
      }
    }
  }

  @Override
  public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
  }

  interface AddressListener {
    void onAddressResolved(RegeocodeAddress address);

    void onAddressText(String addressText);

    void onSearchFailed();
  }

  interface PoiListener {
    void onPoisFound(List<PoiItem> pois);

    void onSearchFailed();
  }
}

/*
 * Process-wide singleton that runs the location client and copies each successful fix into
 * LocationStore. init must run before startLocation, stopLocation or destroy, because those
 * methods use the client that init creates. init builds the client, attaches the static handler
 * and applies the options. While started, fixes arrive every 10 seconds, and each one overwrites
 * the coordinates, city code, address and region fields.
 */
package com.valvotra.salesapp.util.amap;

import android.app.Application;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * @ProjectName: sales-app
 * @Package: com.valvotra.salesapp.util.amap
 * @ClassName: AmapLocationManager
 * @Description: amap location utils
 */
public class AmapLocationManager {

  private static final AmapLocationManager instance = new AmapLocationManager();
  private AMapLocationClient mLocationClient = null;
  private AMapLocationClientOption mLocationOption = null;
  /**
   * A reference to a static method, so the listener does not hold this instance.
   */
  private AMapLocationListener mLocationListener = AmapLocationManager::handleLocation;

  public static AmapLocationManager getInstance() {
    return instance;
  }

  private AmapLocationManager() {
  }

  /**
   * Null results are ignored. Only LOCATION_SUCCESS updates the store, so a failed fix leaves the
   * previous values in place.
   */
  private static void handleLocation(AMapLocation amapLocation) {
    if (amapLocation != null) {
      if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
        Log.d("Amap", "Lat: " + amapLocation.getLatitude() + "Lng:" + amapLocation.getLongitude());
        LocationStore.setLatitude(amapLocation.getLatitude());
        LocationStore.setLongitude(amapLocation.getLongitude());
        // The city code later scopes the keyword searches in PoiSearchHelper.
        LocationStore.setCityCode(amapLocation.getCityCode());
        LocationStore.setAddress(amapLocation.getAddress());

        LocationStore.setProvince(amapLocation.getProvince());
        LocationStore.setCity(amapLocation.getCity());
        LocationStore.setDistrict(amapLocation.getDistrict());
        LocationStore.setStreet(amapLocation.getStreet());

      } else {
        //定位失败:amapLocation.getErrorCode()是返回的错误码; information 是错误信息；
        Log.e("AmapError", "location Error, ErrCode:"
            + amapLocation.getErrorCode() + ", errInfo:"
            + amapLocation.getErrorInfo());
      }
    }
  }

  public AmapLocationManager init(Application context) {
    // Takes an Application, so the client is built on the process context and not on an activity.
    mLocationClient = new AMapLocationClient(context);
    //设置定位监听
    mLocationClient.setLocationListener(mLocationListener);
    configOption();
    return this;
  }

  private void configOption() {
    //初始化定位参数
    mLocationOption = new AMapLocationClientOption();
    // High accuracy mode, a 10 s interval, address lookup on so the address and region getters are
    // filled, mock locations off, a 20 s HTTP timeout and the location cache off.
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    mLocationOption.setInterval(10000);
    mLocationOption.setNeedAddress(true);
    mLocationOption.setWifiActiveScan(false);
    mLocationOption.setMockEnable(false);
    mLocationOption.setHttpTimeOut(20000);
    mLocationOption.setLocationCacheEnable(false);
    //给定位客户端对象设置定位参数
    mLocationClient.setLocationOption(mLocationOption);
  }

  public void startLocation() {
    mLocationClient.startLocation();
  }

  public void stopLocation() {
    mLocationClient.stopLocation();
  }

  public void destroy() {
    // After destroy the client must be created again through init before it can start.
    mLocationClient.onDestroy();
  }
}

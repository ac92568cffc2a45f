/*
 * Static, process-wide holder for the latest known position and its address parts. Most setters
 * are package-private, so classes in this package write the values, while the public getters serve
 * the rest of the app. The values start as zero coordinates, empty strings and a default city
 * code, and each setter overwrites its field without any synchronisation.
 */
package com.valvotra.salesapp.util.amap;

import com.amap.api.maps.model.LatLng;

/**
 * @ProjectName: sales-app
 * @Package: com.valvotra.salesapp.util.amap
 * @ClassName: LocationStore
 * @Description: 我现在的具体位置
 */
public class LocationStore {

  private static double latitude;
  private static double longitude;
  /**
   * getCityCode returns this value until a successful fix sets one, and it scopes keyword POI
   * searches.
   */
  private static String cityCode = "010";
  private static String province = "", city = "", district = "", street = "";
  private static String address = "";

  public static double getLatitude() {
    return latitude;
  }

  static void setLatitude(double latitude) {
    LocationStore.latitude = latitude;
  }

  public static double getLongitude() {
    return longitude;
  }

  static void setLongitude(double longitude) {
    LocationStore.longitude = longitude;
  }

  public static LatLng getLatLng() {
    // An exact 0 in either coordinate counts as no fix. For example, latitude 39.9 with longitude
    // 0 returns null, and AmapHelper then only zooms the camera.
    if (latitude == 0 || longitude == 0) {
      return null;
    }
    return new LatLng(latitude, longitude);
  }

  static void setCityCode(String cityCode) {
    LocationStore.cityCode = cityCode;
  }

  static void setAddress(String address) {
    LocationStore.address = address;
  }

  static String getCityCode() {
    return cityCode;
  }

  public static String getAddress() {
    return address;
  }

  public static String getProvince() {
    return province;
  }

  static void setProvince(String province) {
    LocationStore.province = province;
  }

  public static String getCity() {
    return city;
  }

  static void setCity(String city) {
    LocationStore.city = city;
  }

  public static String getDistrict() {
    return district;
  }

  public static void setDistrict(String district) {
    LocationStore.district = district;
  }

  public static String getStreet() {
    return street;
  }

  public static void setStreet(String street) {
    LocationStore.street = street;
  }
}

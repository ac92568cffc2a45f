/*
 * Shop search query holding a position, a name filter, a page index and a filter type. toParams
 * turns it into string parameters whose keys match the field names.
 */
package com.valvotra.salesapp.data.shop;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ShopQuery {
    @SerializedName("longitude")
    private double longitude;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("name")
    private String name;

    @SerializedName("pageIndex")
    private int pageIndex;

    @SerializedName("filterType")
    private int filterType;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * Every value becomes text. Coordinates and the page index go through string concatenation, so
     * longitude 120.5 becomes "120.5", and a null or empty name becomes "".
     */
    public HashMap<String, String> toParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("longitude", "" + longitude);
        params.put("latitude", "" + latitude);
        params.put("name", TextUtils.isEmpty(name) ? "" : name);
        params.put("pageIndex", "" + pageIndex);

        // A filter type of 0 means no filter is sent
        if (filterType != 0) {
            // For example, filterType 3 adds "filterType" = "3", while 0 leaves the key out
            // entirely instead of sending "0".
            params.put("filterType", String.valueOf(filterType));
        }

        return params;
    }
}

/*
 * Write-only Gson request body describing a shop: name, address and contact, merchant id,
 * coordinates, house number, opening hours, spending level, shop type, region and chain data.
 * Every field is a String, so the caller has to format numbers and times before setting them. The
 * JSON keys match the field names. Fields left unset stay null, and Gson leaves them out by
 * default unless it is configured to serialize nulls.
 */
package com.valvotra.salesapp.data.shop;

import com.google.gson.annotations.SerializedName;

public class ShopInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    @SerializedName("contact")
    private String contact;

    @SerializedName("contactTel")
    private String contactTel;

    @SerializedName("merId")
    private String merId;

    /**
     * Longitude and latitude are text here, unlike the doubles in ShopQuery, so the caller decides
     * their precision and format.
     */
    @SerializedName("longitude")
    private String longitude;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("houseNumber")
    private String houseNumber;

    /**
     * Start and end times are free-form strings; nothing here checks their format or that the
     * start comes before the end.
     */
    @SerializedName("businessStartTime")
    private String businessStartTime;

    @SerializedName("businessEndTime")
    private String businessEndTime;

    @SerializedName("perCapitaConsumption")
    private String perCapitaConsumption;

    @SerializedName("shopTypeName")
    private String shopTypeName;

    @SerializedName("shopTypeId")
    private String shopTypeId;

    /**
     * Province, city, county and town are set independently, and nothing here checks that they are
     * consistent with each other.
     */
    @SerializedName("provinceName")
    private String provinceName;

    @SerializedName("cityName")
    private String cityName;

    @SerializedName("county")
    private String county;

    @SerializedName("town")
    private String town;

    /**
     * chain and mainStoreId are sent as given; nothing here ties a main store id to the chain
     * value.
     */
    @SerializedName("chain")
    private String chain;

    @SerializedName("mainStoreId")
    private String mainStoreId;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public void setPerCapitaConsumption(String perCapitaConsumption) {
        this.perCapitaConsumption = perCapitaConsumption;
    }

    public void setShopTypeName(String shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

    public void setShopTypeId(String shopTypeId) {
        this.shopTypeId = shopTypeId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    public void setMainStoreId(String mainStoreId) {
        this.mainStoreId = mainStoreId;
    }
}

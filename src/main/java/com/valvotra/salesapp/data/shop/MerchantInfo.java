/*
 * Holds a merchant's list counters, detail fields and parent-chain fields, filled by Gson from
 * whichever keys the server sends and carried between screens as a Parcelable. writeToParcel and
 * the parcel constructor handle all twenty fields in one fixed order of strings and ints. Any
 * field that is added, removed or moved must change in both places at once.
 */
package com.valvotra.salesapp.data.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * A merchant (shop), both as a row of the nearby list and as ShopInfoResponse.merInfo. id is the
 * merchant number (merId). The list fills the counters, the detail fills contact, type, opening
 * hours and the parent-chain fields; absent keys stay null or 0.
 */
@Getter
public class MerchantInfo implements Parcelable {
    /**
     * This id is a string, unlike the int ids of the chain and type classes, so it is parcelled
     * with writeString.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    /**
     * The four counters are ints, so a key missing from the JSON leaves them at 0 rather than
     * null.
     */
    @SerializedName("deviceCount")
    private int deviceCount;

    @SerializedName("usingCount")
    private int usingCount;

    @SerializedName("emptyChargeCount")
    private int emptyChargeCount;

    @SerializedName("errorCount")
    private int errorCount;

    @SerializedName("imageCount")
    private int imageCount;

    @SerializedName("imageUrl")
    private String imageUrl;//封面图片

    @SerializedName("contact")
    private String contact;//负责人

    @SerializedName("contactTel")
    private String contactTel;

    /**
     * Kept as a string id, while MerchantType's id is an int.
     */
    @SerializedName("merTypeId")
    private String merTypeId;//商户分类id

    @SerializedName("typeName")
    private String typeName;

    @SerializedName("houseNumber")
    private String houseNumber;

    /**
     * Opening and closing times stay as the server's strings; nothing here parses or checks them.
     */
    @SerializedName("businessStartTime")
    private String businessStartTime;

    @SerializedName("businessEndTime")
    private String businessEndTime;

    @SerializedName("perCapitaConsumption")
    private String perCapitaConsumption;

    /**
     * When the key is absent the flag stays 0, which is not the chain value 1.
     */
    @SerializedName("mainMerFlag")
    private int mainMerFlag;//1: belongs to a chain

    @SerializedName("mainMerId")
    private int mainMerId;

    @SerializedName("mainMerName")
    private String mainMerName;

    /**
     * Reads each value back in writeToParcel's order; any mismatch shifts values into the wrong
     * fields.
     */
    protected MerchantInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        deviceCount = in.readInt();
        usingCount = in.readInt();
        emptyChargeCount = in.readInt();
        errorCount = in.readInt();
        imageCount = in.readInt();
        imageUrl = in.readString();
        contact = in.readString();
        contactTel = in.readString();
        merTypeId = in.readString();
        typeName = in.readString();
        houseNumber = in.readString();
        businessStartTime = in.readString();
        businessEndTime = in.readString();
        perCapitaConsumption = in.readString();
        mainMerFlag = in.readInt();
        mainMerId = in.readInt();
        mainMerName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here sets the parcel layout that the constructor above reads back.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(deviceCount);
        dest.writeInt(usingCount);
        dest.writeInt(emptyChargeCount);
        dest.writeInt(errorCount);
        dest.writeInt(imageCount);
        dest.writeString(imageUrl);
        dest.writeString(contact);
        dest.writeString(contactTel);
        dest.writeString(merTypeId);
        dest.writeString(typeName);
        dest.writeString(houseNumber);
        dest.writeString(businessStartTime);
        dest.writeString(businessEndTime);
        dest.writeString(perCapitaConsumption);
        dest.writeInt(mainMerFlag);
        dest.writeInt(mainMerId);
        dest.writeString(mainMerName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MerchantInfo> CREATOR = new Creator<MerchantInfo>() {
        @Override
        public MerchantInfo createFromParcel(Parcel in) {
            return new MerchantInfo(in);
        }

        @Override
        public MerchantInfo[] newArray(int size) {
            return new MerchantInfo[size];
        }
    };
}

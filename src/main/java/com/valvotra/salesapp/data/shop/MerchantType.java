/*
 * Holds a shop type's id and name, read from JSON by Gson and carried between screens as a
 * Parcelable.
 */
package com.valvotra.salesapp.data.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * A shop type offered as a choice.
 */
@Getter
public class MerchantType implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * The order must match writeToParcel: the int id first, then the name. A new field goes in at
     * the same place in both methods.
     */
    protected MerchantType(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MerchantType> CREATOR = new Creator<MerchantType>() {
        @Override
        public MerchantType createFromParcel(Parcel in) {
            return new MerchantType(in);
        }

        @Override
        public MerchantType[] newArray(int size) {
            return new MerchantType[size];
        }
    };
}

/*
 * Holds a head store's id and name, filled from JSON by Gson and passed between screens as a
 * Parcelable. The parcel constructor reads the fields in the order writeToParcel writes them.
 */
package com.valvotra.salesapp.data.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * A chain head store offered as a parent choice; id is its business id.
 */
@Getter
public class MerchantCategory implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * Reads must keep writeToParcel's order, the int first and then the string, or the values land
     * in the wrong fields.
     */
    protected MerchantCategory(Parcel in) {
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

    public static final Creator<MerchantCategory> CREATOR = new Creator<MerchantCategory>() {
        @Override
        public MerchantCategory createFromParcel(Parcel in) {
            return new MerchantCategory(in);
        }

        @Override
        public MerchantCategory[] newArray(int size) {
            return new MerchantCategory[size];
        }
    };
}

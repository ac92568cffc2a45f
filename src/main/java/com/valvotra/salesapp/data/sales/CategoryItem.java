package com.valvotra.salesapp.data.sales;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * One salesperson of the sales list; the keys match UserUpdateRequest's. letter is the list's
 * group letter, set on the client and neither read from JSON nor parcelled.
 */
@Getter
public class CategoryItem implements Parcelable {
    @SerializedName("userId")
    private String userId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("contactTel")
    private String contactTel;

    @Setter
    private transient String letter;

    protected CategoryItem(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        contactTel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(contactTel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };
}

/*
 * Parcelable ad resource read from JSON, holding a plan id, a resource URL and an audit state.
 * writeToParcel writes an int and then two strings in field order, and the Parcel constructor
 * reads them back in the same order. Changing the order on only one side would misread every field
 * that follows.
 */
package com.valvotra.salesapp.data.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdResource implements Parcelable {
    @SerializedName("planId")
    private int planId;

    @SerializedName("resourceUrl")
    private String resourceUrl;

    @SerializedName("auditState")
    private String auditState;

    public int getPlanId() {
        return planId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public static final Creator<AdResource> CREATOR = new Creator<AdResource>() {
        @Override
        public AdResource createFromParcel(Parcel source) {
            return new AdResource(source);
        }

        @Override
        public AdResource[] newArray(int size) {
            return new AdResource[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.planId);
        dest.writeString(this.resourceUrl);
        dest.writeString(this.auditState);
    }

    public AdResource() {
    }

    /**
     * CREATOR uses this to rebuild an instance that has been passed between Android components.
     */
    protected AdResource(Parcel in) {
        this.planId = in.readInt();
        this.resourceUrl = in.readString();
        this.auditState = in.readString();
    }
}

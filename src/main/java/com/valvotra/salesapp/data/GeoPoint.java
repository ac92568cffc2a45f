/*
 * Parcelable coordinate pair whose fields Gson maps to the JSON keys "x" and "y". writeToParcel
 * writes coordX then coordY, and the Parcel constructor must read them in that same order, or the
 * two values come back swapped.
 */
package com.valvotra.salesapp.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GeoPoint implements Parcelable {
    @SerializedName("x")
    private double coordX;

    @SerializedName("y")
    private double coordY;

    public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
        @Override
        public GeoPoint createFromParcel(Parcel source) {
            return new GeoPoint(source);
        }

        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.coordX);
        dest.writeDouble(this.coordY);
    }

    public GeoPoint() {
    }

    /**
     * CREATOR calls this to rebuild a point from a parcel.
     */
    protected GeoPoint(Parcel in) {
        this.coordX = in.readDouble();
        this.coordY = in.readDouble();
    }
}

/*
 * Holds one terminal's id, battery text, two port ids, their status strings, seat and online flag,
 * filled by Gson from JSON and carried between screens as a Parcelable. The parcel constructor and
 * writeToParcel handle the fields in the same order, so the two must change together.
 */
package com.valvotra.salesapp.terminal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * One terminal of ShopInfoResponse.merTerminalInfos. The detail screen shows port1 as the USB
 * port and port2 as the other port; their status strings may carry font markup. battery is a
 * digit string 0-100.
 */
@Getter
public class Terminal implements Parcelable {
    @SerializedName("terminalId")
    private String terminalId;

    /**
     * Kept as text; the row converts it to a number only when it is all digits, e.g. "85" but not
     * "85.5".
     */
    @SerializedName("battery")
    private String battery;

    @SerializedName("port1")
    private String port1;

    @SerializedName("port2")
    private String port2;

    @SerializedName("port1Status")
    private String port1Status;

    @SerializedName("port2Status")
    private String port2Status;

    @SerializedName("seat")
    private String seat;//座位号

    /**
     * When false, the row shows a no-service text instead of the battery and port status.
     */
    @SerializedName("online")
    private boolean online;

    protected Terminal(Parcel in) {
        terminalId = in.readString();
        battery = in.readString();
        port1 = in.readString();
        port2 = in.readString();
        port1Status = in.readString();
        port2Status = in.readString();
        seat = in.readString();
        // The boolean is stored as a byte, 1 for online and 0 for offline, and any non-zero byte
        // reads back as true.
        online = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(terminalId);
        dest.writeString(battery);
        dest.writeString(port1);
        dest.writeString(port2);
        dest.writeString(port1Status);
        dest.writeString(port2Status);
        dest.writeString(seat);
        dest.writeByte((byte) (online ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Terminal> CREATOR = new Creator<Terminal>() {
        @Override
        public Terminal createFromParcel(Parcel in) {
            return new Terminal(in);
        }

        @Override
        public Terminal[] newArray(int size) {
            return new Terminal[size];
        }
    };
}

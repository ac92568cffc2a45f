package com.valvotra.salesapp.data.maintain;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * One maintainer row of MaintenanceSummary.maintainers (a staff member, not a terminal). id is the
 * maintainer's business id; onlineRate is the server's display text, shown as sent.
 */
@Getter
public class TerminalItem {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("deviceCount")
    private int deviceCount;

    @SerializedName("phone")
    private String phone;

    @SerializedName("onlineRate")
    private String onlineRate;
}

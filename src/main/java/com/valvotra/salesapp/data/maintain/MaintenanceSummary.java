/*
 * Gson-read maintenance summary with an equipment count, an online rate kept as a string, and a
 * list of TerminalItem entries under "maintainers". If a key is missing from the JSON, the count
 * stays 0 and the other fields stay null.
 */
package com.valvotra.salesapp.data.maintain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaintenanceSummary {
    @SerializedName("totalEquNumber")
    private int totalEquNumber;

    @SerializedName("totalOnlineRate")
    private String totalOnlineRate;

    @SerializedName("maintainers")
    private List<TerminalItem> maintainers;

    public int getTotalEquNumber() {
        return totalEquNumber;
    }

    public String getTotalOnlineRate() {
        return totalOnlineRate;
    }

    public List<TerminalItem> getMaintainers() {
        return maintainers;
    }
}

/*
 * Request body reporting a port, naming the port, the reason and the merchant id.
 */
package com.valvotra.salesapp.terminal;

import com.google.gson.annotations.SerializedName;

import lombok.Setter;

@Setter
public class PortReportRequest {
    @SerializedName("portId")
    private String portId;

    @SerializedName("reportReason")
    private String reportReason;

    @SerializedName("merId")
    private String merId;
}

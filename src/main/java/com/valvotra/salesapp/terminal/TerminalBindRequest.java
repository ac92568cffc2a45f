/*
 * Request body binding a terminal number to a merchant id, serialized by Gson.
 */
package com.valvotra.salesapp.terminal;

import com.google.gson.annotations.SerializedName;

import lombok.Setter;

@Setter
public class TerminalBindRequest {
    @SerializedName("terNumber")
    private String terNumber;

    @SerializedName("merId")
    private String merId;
}

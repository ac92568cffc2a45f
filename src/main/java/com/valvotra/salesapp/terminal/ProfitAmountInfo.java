/*
 * Response holding a profit amount kept as the received string.
 */
package com.valvotra.salesapp.terminal;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public class ProfitAmountInfo {
    @SerializedName("profitAmount")
    private String profitAmount;
}

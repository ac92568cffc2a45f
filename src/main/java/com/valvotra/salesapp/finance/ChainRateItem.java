/*
 * Per-chain row of online rate, unit price and profit, parsed by Gson into BigDecimal and read
 * through Lombok getters.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class ChainRateItem {
    @SerializedName("chainName")
    private String chainName;

    @SerializedName("onlineRate")
    private BigDecimal onlineRate;

    @SerializedName("profit")
    private BigDecimal profit;

    @SerializedName("unitPrice")
    private BigDecimal unitPrice;
}

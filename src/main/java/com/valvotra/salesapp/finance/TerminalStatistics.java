/*
 * Terminal statistics response that mixes rates, prices and profit amounts as BigDecimal with a
 * date string, an equipment count and a fine description. Gson fills all fields and Lombok exposes
 * only getters.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class TerminalStatistics {
    @SerializedName("onlineRate")
    private BigDecimal onlineRate;

    @SerializedName("kpiProfit")
    private BigDecimal kpiProfit;

    @SerializedName("profit")
    private BigDecimal profit;

    @SerializedName("totalProfit")
    private BigDecimal totalProfit;

    @SerializedName("unitPrice")
    private BigDecimal unitPrice;

    @SerializedName("statisticalDate")
    private String statisticalDate;

    /**
     * A primitive int, so it reads 0 rather than null when the key is absent.
     */
    @SerializedName("totalEquNumber")
    private int totalEquNumber;

    @SerializedName("settlementRate")
    private BigDecimal settlementRate;

    @SerializedName("fineAmount")
    private BigDecimal fineAmount;

    @SerializedName("fineDesc")
    private String fineDesc;
}

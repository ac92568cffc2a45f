/*
 * One per-chain profit row. The play count is a BigDecimal like the rate and profit, so any JSON
 * number in that key parses.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class ChainProfitItem {
    @SerializedName("chainName")
    private String chainName;

    @SerializedName("adPlayTimes")
    private BigDecimal adPlayTimes;

    @SerializedName("divisionRate")
    private BigDecimal divisionRate;

    @SerializedName("profit")
    private BigDecimal profit;
}

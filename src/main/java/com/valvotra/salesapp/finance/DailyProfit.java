/*
 * One day's profit: the day string as received and its amount as a BigDecimal.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class DailyProfit {
    @SerializedName("profitDay")
    private String profitDay;

    @SerializedName("profit")
    private BigDecimal profit;
}

/*
 * Smaller balance response with five of the BigDecimal amounts found in AccountBalance, lacking
 * the cash and freezing amounts. Gson fills the fields and Lombok exposes getters.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class BalanceBrief {
    @SerializedName("currentBalance")
    private BigDecimal currentBalance;

    @SerializedName("totalBalance")
    private BigDecimal totalBalance;

    @SerializedName("monthlyIncome")
    private BigDecimal monthlyIncome;

    @SerializedName("lastMonthIncome")
    private BigDecimal lastMonthIncome;

    @SerializedName("yesterdayBalance")
    private BigDecimal yesterdayBalance;
}

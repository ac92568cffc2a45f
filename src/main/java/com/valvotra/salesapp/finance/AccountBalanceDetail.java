/*
 * Carries the same seven JSON keys as AccountBalance, declared in a different order, as BigDecimal
 * amounts. Gson fills them and Lombok getters expose them; there are no setters.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class AccountBalanceDetail {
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

    @SerializedName("cashBalance")
    private BigDecimal cashBalance;

    @SerializedName("freezingAmount")
    private BigDecimal freezingAmount;
}

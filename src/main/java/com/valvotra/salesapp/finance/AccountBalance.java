/*
 * Gson-mapped account balance response with seven money amounts held as BigDecimal, so decimal
 * values parse exactly. Lombok adds only getters, so the fields are filled by deserialization.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class AccountBalance {
    /**
     * Like every field here, this is null when its key is absent from the JSON.
     */
    @SerializedName("currentBalance")
    private BigDecimal currentBalance;

    @SerializedName("monthlyIncome")
    private BigDecimal monthlyIncome;

    @SerializedName("totalBalance")
    private BigDecimal totalBalance;

    @SerializedName("yesterdayBalance")
    private BigDecimal yesterdayBalance;

    @SerializedName("lastMonthIncome")
    private BigDecimal lastMonthIncome;

    @SerializedName("cashBalance")
    private BigDecimal cashBalance;

    @SerializedName("freezingAmount")
    private BigDecimal freezingAmount;
}

/*
 * One withdrawal entry: amount, status text and apply time.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class WithdrawRecord {
    @SerializedName("txnAmt")
    private BigDecimal txnAmt;

    @SerializedName("status")
    private String status;

    /**
     * A primitive long, so a missing key leaves it 0.
     */
    @SerializedName("applyTime")
    private long applyTime;
}

/*
 * Withdrawal request body; the amount is sent as a string together with the validation code.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import lombok.Setter;

@Setter
public class WithdrawRequest {
    @SerializedName("withdrawAmt")
    private String withdrawAmt;

    @SerializedName("validateCode")
    private String validateCode;
}

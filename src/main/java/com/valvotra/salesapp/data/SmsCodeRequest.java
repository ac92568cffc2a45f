/*
 * Write-only Gson request body sending a phone number and a validation code under the keys
 * "phoneNumber" and "validateCode".
 */
package com.valvotra.salesapp.data;

import com.google.gson.annotations.SerializedName;

public class SmsCodeRequest {
    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("validateCode")
    private String validateCode;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}

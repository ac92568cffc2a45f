/*
 * Request body for binding an Alipay account: a validation code, the account email and the real
 * name, written by Gson.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import lombok.Setter;

@Setter
public class AlipayBindRequest {
    @SerializedName("validateCode")
    private String validateCode;

    @SerializedName("alipayEmail")
    private String alipayEmail;

    @SerializedName("alipayRealName")
    private String alipayRealName;
}

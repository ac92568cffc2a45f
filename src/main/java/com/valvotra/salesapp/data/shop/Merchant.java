package com.valvotra.salesapp.data.shop;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;

/**
 * One branch of a chain merchant. id is the branch's business id and code its merchant number.
 */
@Getter
public class Merchant {
    @SerializedName("id")
    private int id;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    @SerializedName("deviceCount")
    private int deviceCount;

    @SerializedName("balance")
    private BigDecimal balance;

    @SerializedName("imageCount")
    private int imageCount;

    @SerializedName("imageUrl")
    private String imageUrl;
}

/*
 * Merchant record parsed by Gson, holding identifiers, contact details, shop image URL and online
 * rate, and possibly nesting child merchants of the same type.
 */
package com.valvotra.salesapp.merchant;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;

@Getter
public class MerchantInfo {
    @SerializedName("businessId")
    private int businessId;

    @SerializedName("merId")
    private String merId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("contactPhone")
    private String contactPhone;

    @SerializedName("shopName")
    private String shopName;

    @SerializedName("shopFaceImgUrl")
    private String shopFaceImgUrl;

    @SerializedName("onLineRate")
    private BigDecimal onLineRate;

    /**
     * Recursive: Gson builds each child as another MerchantInfo, so the tree can be walked to any
     * depth; null when the key is absent.
     */
    @SerializedName("childBusiness")
    private List<MerchantInfo> childBusiness;
}

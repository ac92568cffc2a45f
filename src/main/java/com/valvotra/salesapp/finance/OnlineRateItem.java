/*
 * One dated entry of online rate, unit price and profit, used as the element type of
 * OnlineRateReport's list; the date is kept as the received string.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class OnlineRateItem {
    @SerializedName("onlineRate")
    private BigDecimal onlineRate;

    @SerializedName("unitPrice")
    private BigDecimal unitPrice;

    @SerializedName("statisticalDate")
    private String statisticalDate;

    @SerializedName("profit")
    private BigDecimal profit;
}

/*
 * Per-day play statistics; the date stays the string as received.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class DailyPlayStats {
    @SerializedName("playDate")
    private String playDate;

    @SerializedName("totalPlayCount")
    private int totalPlayCount;

    @SerializedName("profit")
    private BigDecimal profit;

    /**
     * A double, unlike the BigDecimal profit, so only profit keeps exact decimal precision; as
     * primitives, this and the count read 0 when their keys are absent.
     */
    @SerializedName("settlementRatio")
    private double settlementRatio;
}

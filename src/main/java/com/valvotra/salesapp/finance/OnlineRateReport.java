/*
 * Online-rate report: a total profit plus the per-date OnlineRateItem entries that Gson builds
 * from the terOnlineRateList array.
 */
package com.valvotra.salesapp.finance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;

@Getter
public class OnlineRateReport {
    @SerializedName("totalProfit")
    private BigDecimal totalProfit;

    @SerializedName("terOnlineRateList")
    private List<OnlineRateItem> terOnlineRateList;
}

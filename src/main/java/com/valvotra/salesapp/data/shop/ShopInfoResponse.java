/*
 * Gson-read shop detail response that pairs a MerchantInfo from "merInfo" with a list of Terminal
 * entries from "merTerminalInfos".
 */
package com.valvotra.salesapp.data.shop;

import com.google.gson.annotations.SerializedName;
import com.valvotra.salesapp.terminal.Terminal;

import java.util.List;

public class ShopInfoResponse {
    @SerializedName("merInfo")
    private MerchantInfo shopInfo;

    @SerializedName("merTerminalInfos")
    private List<Terminal> terminals;

    public MerchantInfo getShopInfo() {
        return shopInfo;
    }

    public List<Terminal> getTerminals() {
        return terminals;
    }
}

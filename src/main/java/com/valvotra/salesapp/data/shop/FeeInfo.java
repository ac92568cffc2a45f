/*
 * Gson-read fee details: an audit count, a fee rate held as BigDecimal so decimal values stay
 * exact, an audit status string, and a contract number read from the JSON key "contractNO".
 */
package com.valvotra.salesapp.data.shop;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class FeeInfo {
    @SerializedName("applyAuditCount")
    private int applyAuditCount;

    @SerializedName("feeRate")
    private BigDecimal feeRate;

    @SerializedName("feeAuditStatus")
    private String feeAuditStatus;

    @SerializedName("contractNO")
    private String contractNo;

    public int getApplyAuditCount() {
        return applyAuditCount;
    }

    public BigDecimal getFeeRate() {
        return feeRate;
    }

    public String getFeeAuditStatus() {
        return feeAuditStatus;
    }

    public String getContractNo() {
        return contractNo;
    }
}

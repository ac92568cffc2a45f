/*
 * Gson-read profile of the signed-in user, with its token, role, merchant and business ids, and
 * fee settings. Fee rates are BigDecimal, but flags such as isBindAlipay and isChain stay strings,
 * so callers compare the text themselves. Only the Alipay binding, the apply-audit count, the fee
 * audit status and the fee rate have setters. Those four can be changed in memory after parsing,
 * while the rest keep their parsed values.
 */
package com.valvotra.salesapp.data.user;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class UserInfo {
    @SerializedName("username")
    private String username;

    @SerializedName("userToken")
    private String userToken;

    @SerializedName("userRole")
    private String userRole;

    @SerializedName("isBindAlipay")
    private String isBindAlipay;

    @SerializedName("merId")
    private String merId;

    @SerializedName("contactTel")
    private String contactTel;

    /**
     * If the key is missing from the JSON, this count stays 0, while missing string and BigDecimal
     * fields stay null.
     */
    @SerializedName("applyAuditCount")
    private int applyAuditCount;

    @SerializedName("feeAuditStatus")
    private String feeAuditStatus;

    @SerializedName("feeRate")
    private BigDecimal feeRate;

    @SerializedName("managerFeeAuditStatus")
    private String managerFeeAuditStatus;

    /**
     * The value comes from the JSON key "managetFeeRate", not from the field name, so the server
     * must send exactly that key or the rate stays null.
     */
    @SerializedName("managetFeeRate")
    private BigDecimal managerFeeRate;

    @SerializedName("businessId")
    private String businessId;

    @SerializedName("isChain")
    private String isChain;

    public String getUsername() {
        return username;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getIsBindAlipay() {
        return isBindAlipay;
    }

    public void setIsBindAlipay(String isBindAlipay) {
        this.isBindAlipay = isBindAlipay;
    }

    public String getMerId() {
        return merId;
    }

    public String getContactTel() {
        return contactTel;
    }

    public int getApplyAuditCount() {
        return applyAuditCount;
    }

    public void setApplyAuditCount(int applyAuditCount) {
        this.applyAuditCount = applyAuditCount;
    }

    public String getFeeAuditStatus() {
        return feeAuditStatus;
    }

    public void setFeeAuditStatus(String feeAuditStatus) {
        this.feeAuditStatus = feeAuditStatus;
    }

    public BigDecimal getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(BigDecimal feeRate) {
        this.feeRate = feeRate;
    }

    public String getManagerFeeAuditStatus() {
        return managerFeeAuditStatus;
    }

    public BigDecimal getManagerFeeRate() {
        return managerFeeRate;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getIsChain() {
        return isChain;
    }
}

/*
 * Write-only Gson request body for an ad application, naming the applicant type and id, a resource
 * type and a list of resource names. The setter keeps the list reference it is given, so any
 * change made to that list before serialisation is sent.
 */
package com.valvotra.salesapp.data.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdApplyRequest {
    @SerializedName("applyUserType")
    private String applyUserType;

    @SerializedName("applicantId")
    private String applicantId;

    @SerializedName("brandADResourceType")
    private String brandADResourceType;

    @SerializedName("resourceNames")
    private List<String> resourceNames;

    public void setApplyUserType(String applyUserType) {
        this.applyUserType = applyUserType;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public void setBrandADResourceType(String brandADResourceType) {
        this.brandADResourceType = brandADResourceType;
    }

    public void setResourceNames(List<String> resourceNames) {
        this.resourceNames = resourceNames;
    }
}

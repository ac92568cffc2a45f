/*
 * Write-only Gson request body carrying a merchant id, an ordered list of strings under
 * "sortList", a bucket and an image type. The list reference is stored as given, so its order at
 * serialisation time is the order sent.
 */
package com.valvotra.salesapp.data.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageSortRequest {
    @SerializedName("merId")
    private String merId;

    @SerializedName("sortList")
    private List<String> sortList;

    @SerializedName("bucket")
    private String bucket;

    @SerializedName("imageType")
    private String imageType;

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setSortList(List<String> sortList) {
        this.sortList = sortList;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}

/*
 * Write-only Gson request body describing one merchant image by merchant id, image id, URL and
 * type. All four are strings, sent under JSON keys that match the field names.
 */
package com.valvotra.salesapp.data.media;

import com.google.gson.annotations.SerializedName;

public class ImageRequest {
    @SerializedName("merId")
    private String merId;

    @SerializedName("imageId")
    private String imageId;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("imageType")
    private String imageType;

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}

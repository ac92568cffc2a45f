package com.valvotra.salesapp.data.media;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * Short-lived OSS STS credentials returned by the upload-token request.
 */
@Getter
public class ActivityInfo {
    @SerializedName("accessKeyId")
    private String accessKeyId;

    @SerializedName("accessKeySecret")
    private String accessKeySecret;

    @SerializedName("securityToken")
    private String securityToken;
}

package com.valvotra.salesapp.data.media;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * One stored image of a merchant; the keys match ImageRequest's.
 */
@Getter
public class ActivityItem {
    @SerializedName("imageId")
    private String imageId;

    @SerializedName("imageUrl")
    private String imageUrl;
}

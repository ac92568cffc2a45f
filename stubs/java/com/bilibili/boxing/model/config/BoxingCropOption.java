/*
 * Stand-in for Boxing (com.bilibili.boxing): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing.model.config;

import android.net.Uri;

import java.io.Serializable;

/** Where and how to crop. Serializable (the Uri is kept as its string), to travel in the picker Intent. */
public class BoxingCropOption implements Serializable {

    private final String destination;
    private float aspectRatioX;
    private float aspectRatioY;

    public BoxingCropOption(Uri destination) {
        this.destination = destination.toString();
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    /** The largest width of the cropped image: 0, not limited (this option sets no limit). */
    public int getMaxWidth() {
        return 0;
    }

    /** The largest height of the cropped image: 0, not limited (this option sets no limit). */
    public int getMaxHeight() {
        return 0;
    }

    /** Where the cropped image is written. */
    public Uri getDestination() {
        return Uri.parse(destination);
    }
}

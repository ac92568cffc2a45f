/*
 * Stand-in for Boxing (com.bilibili.boxing): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing.model.config;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

/** What the picker picks. Serializable, so it travels in the picker Intent. */
public class BoxingConfig implements Serializable {

    public enum Mode { SINGLE_IMG, MULTI_IMG, VIDEO }

    private final Mode mode;
    private boolean needGif;
    private int maxCount = 9;
    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    /**
     * Asks for a camera tile with this icon. The stand-in's picker only lists the images already on
     * the device and has no camera tile, so the icon is not kept.
     */
    public BoxingConfig needCamera(@DrawableRes int cameraRes) {
        return this;
    }

    /** Lists GIF images too. */
    public BoxingConfig needGif() {
        needGif = true;
        return this;
    }

    /** How many images {@link Mode#MULTI_IMG} may choose (9 unless set). */
    public BoxingConfig withMaxCount(int count) {
        maxCount = count;
        return this;
    }

    /** Crops the image chosen in {@link Mode#SINGLE_IMG} mode. */
    public BoxingConfig withCropOption(BoxingCropOption option) {
        cropOption = option;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isNeedGif() {
        return needGif;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** The crop option, or null when the chosen image is not cropped. */
    public BoxingCropOption getCropOption() {
        return cropOption;
    }
}

/*
 * Stand-in for Boxing (com.bilibili.boxing): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing.model.entity.impl;

import android.util.Log;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.IOException;

/** A chosen image, which can be compressed to a size limit. */
public class ImageMedia extends BaseMedia {

    private String compressPath;

    public ImageMedia(String path) {
        super(path);
    }

    /**
     * Re-encodes the image as a JPEG of at most maxSize bytes when the file is larger.
     *
     * @return true when a compressed copy was written (see {@link #getCompressPath()}); false when
     * the file was small enough already, or could not be compressed
     */
    public boolean compress(ImageCompressor compressor, long maxSize) {
        File file = new File(getPath());
        if (file.length() <= maxSize) {
            return false;
        }
        try {
            compressPath = compressor.compress(file, maxSize).getAbsolutePath();
            return true;
        } catch (IOException e) {
            Log.w("ImageMedia", "compress " + getPath(), e);
            return false;
        }
    }

    /** The compressed copy, or the original file when there is none. */
    public String getCompressPath() {
        return compressPath != null ? compressPath : getPath();
    }

    /**
     * Drops the EXIF data of the compressed copy. The copy is a fresh JPEG encoding of the pixels,
     * which carries no EXIF, so there is nothing left to drop; the original file is never changed.
     */
    public void removeExif() {
    }
}

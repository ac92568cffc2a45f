/*
 * Stand-in for Boxing (com.bilibili.boxing): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Re-encodes images as JPEG files of limited size in a compress directory of Boxing's cache. */
public class ImageCompressor {

    /** Longest side decoded; larger images are subsampled on decoding. */
    private static final int MAX_DECODE_SIDE = 4096;

    private final File outDir;

    public ImageCompressor(Context context) {
        outDir = new File(BoxingFileHelper.getCacheDir(context), "compress");
    }

    /**
     * Writes a JPEG copy of the image of at most maxSize bytes, lowering the quality from 90 to 50
     * and then the size by a quarter at a time until it fits.
     *
     * @return the compressed file
     */
    public File compress(File image, long maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(image, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(image, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + image);
        }
        if (bitmap.hasAlpha()) {
            // JPEG has no transparency: put the image on white.
            Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(opaque);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap = opaque;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (true) {
            for (int quality = 90; quality >= 50; quality -= 10) {
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                if (bytes.size() <= maxSize) {
                    return write(image, bytes);
                }
            }
            int width = bitmap.getWidth() * 3 / 4;
            int height = bitmap.getHeight() * 3 / 4;
            if (width < 1 || height < 1) {
                throw new IOException("cannot compress " + image + " to " + maxSize + " bytes");
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
    }

    /**
     * Decodes from a stream this class closes itself: BitmapFactory.decodeFile's own close needs
     * java.io opened to Robolectric under real (native) graphics.
     */
    private static Bitmap decode(File image, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(image)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private File write(File image, ByteArrayOutputStream bytes) throws IOException {
        outDir.mkdirs();
        File out = new File(outDir, Integer.toHexString(image.getAbsolutePath().hashCode())
                + "_" + image.lastModified() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
        return out;
    }
}

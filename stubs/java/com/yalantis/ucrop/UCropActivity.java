/*
 * Stand-in for uCrop (com.yalantis.ucrop): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The crop screen, without a UI: it crops the largest centred rectangle of the requested aspect
 * ratio (the whole image when none was given), scales it down to fit the maximum result size,
 * writes it in the requested format (JPEG by default) to the output file and finishes with
 * RESULT_OK and the output Uri, or with {@link UCrop#RESULT_ERROR} and the error.
 */
public class UCropActivity extends Activity {

    private static final int QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(request, output);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Intent request, Uri output) throws IOException {
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        if (input == null || output == null) {
            throw new IllegalArgumentException("input and output Uri are required");
        }
        String path = input.getPath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("cannot read image " + path);
        }

        // The largest centred rectangle of the aspect ratio.
        float aspectX = request.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0);
        float aspectY = request.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) {
                cropWidth = Math.max(1, Math.round(height * aspectX / aspectY));
            } else {
                cropHeight = Math.max(1, Math.round(width * aspectY / aspectX));
            }
        }

        // Scaled down to fit the maximum result size.
        int maxWidth = request.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0);
        int maxHeight = request.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0);
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min(maxWidth / (float) cropWidth, maxHeight / (float) cropHeight));
        }
        int outWidth = Math.max(1, Math.round(cropWidth * scale));
        int outHeight = Math.max(1, Math.round(cropHeight * scale));

        // Decode no larger than needed.
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (cropWidth / (decode.inSampleSize * 2) >= outWidth && cropHeight / (decode.inSampleSize * 2) >= outHeight) {
            decode.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, decode);
        if (source == null) {
            throw new IOException("cannot decode image " + path);
        }
        float ratio = source.getWidth() / (float) width;
        int w = Math.max(1, Math.min(source.getWidth(), Math.round(cropWidth * ratio)));
        int h = Math.max(1, Math.min(source.getHeight(), Math.round(cropHeight * ratio)));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        Bitmap result = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);

        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                request.hasExtra(UCrop.EXTRA_COMPRESSION_FORMAT)
                        ? request.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT)
                        : Bitmap.CompressFormat.JPEG.name());
        try (OutputStream out = new FileOutputStream(new File(output.getPath()))) {
            if (!result.compress(format, QUALITY, out)) {
                throw new IOException("cannot write image " + output);
            }
        }
    }
}

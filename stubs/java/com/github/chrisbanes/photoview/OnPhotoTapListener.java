/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Told of a tap on the photo; x and y are fractions (0..1) of the shown drawable's width and height
 * (a tap beside the drawable gives a value outside 0..1).
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}

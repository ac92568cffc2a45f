/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An image view reporting taps on its photo. (This stand-in does not zoom.) A tap, or a click
 * without a touch such as an accessibility click, which counts as a tap in the middle, calls the
 * {@link OnPhotoTapListener} with the point as fractions of the drawable as shown.
 */
public class PhotoView extends AppCompatImageView {

    private OnPhotoTapListener photoTapListener;
    private float lastTouchX = Float.NaN;
    private float lastTouchY = Float.NaN;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        setClickable(true);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = Float.isNaN(lastTouchX) ? getWidth() / 2f : lastTouchX;
        float y = Float.isNaN(lastTouchY) ? getHeight() / 2f : lastTouchY;
        lastTouchX = Float.NaN;
        lastTouchY = Float.NaN;
        if (photoTapListener == null) {
            return handled;
        }
        RectF shown = shownRect();
        float fx = shown.width() > 0 ? (x - shown.left) / shown.width() : 0f;
        float fy = shown.height() > 0 ? (y - shown.top) / shown.height() : 0f;
        photoTapListener.onPhotoTap(this, fx, fy);
        return true;
    }

    /** Where the drawable is drawn in this view; the whole content area when there is none. */
    private RectF shownRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return new RectF(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}

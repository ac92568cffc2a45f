/*
 * Stand-in for BGAQRCode (cn.bingoogolapple.qrcode): only the members this app calls, plus
 * onPreviewFrame(Bitmap), the way a run feeds this camera-less stand-in a "camera frame".
 * Written for this app from its callers; it is not the library's code.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A scanner view. There is no camera behind it: the frames come from {@link #onPreviewFrame}.
 * While the camera is started and spotting is on, each frame is decoded; the first code found is
 * delivered to the delegate and spotting stops until {@link #startSpot()} is called again.
 */
public abstract class QRCodeView extends View {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Paint rectPaint = new Paint();
    private Delegate delegate;
    private boolean cameraStarted;
    private boolean spotting;
    private boolean scanRectShown;
    private Bitmap frame;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Starts taking frames. With no frame source yet this is not an error: frames simply come later. */
    public void startCamera() {
        cameraStarted = true;
    }

    /** Stops taking frames and spotting. */
    public void stopCamera() {
        cameraStarted = false;
        spotting = false;
        frame = null;
        invalidate();
    }

    public void showScanRect() {
        scanRectShown = true;
        invalidate();
    }

    /** Decodes the coming frames until one holds a code. */
    public void startSpot() {
        spotting = true;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * The camera frame feed of this stand-in: a run hands it the picture the camera would see.
     * Ignored while the camera is stopped. While spotting, a frame holding a code delivers its text
     * to the delegate once; a frame without a code delivers nothing.
     */
    public void onPreviewFrame(Bitmap frame) {
        if (!cameraStarted) {
            return;
        }
        this.frame = frame;
        invalidate();
        if (!spotting) {
            return;
        }
        String result = decode(frame);
        if (result != null) {
            spotting = false;
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(result);
            }
        }
    }

    /** The text of the code in the frame, or null when there is none. */
    protected abstract String decode(Bitmap frame);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        if (scanRectShown) {
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, rectPaint);
        }
    }
}

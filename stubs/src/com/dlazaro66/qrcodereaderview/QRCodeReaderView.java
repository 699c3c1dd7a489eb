// Stand-in for QRCodeReaderView (not served here). The camera is a device this build has no use of:
// this plain View only draws a viewfinder frame and keeps the camera settings. A decoded text is
// handed in through onCodeDecoded(String), as if the camera had read a QR code.
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class QRCodeReaderView extends View {

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }

    private OnQRCodeReadListener listener;
    private boolean decodingEnabled = true;
    private long autofocusInterval;
    private boolean torchEnabled;
    private boolean frontCamera;
    private boolean cameraStarted;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setQRDecodingEnabled(boolean enabled) {
        decodingEnabled = enabled;
    }

    public boolean isQRDecodingEnabled() {
        return decodingEnabled;
    }

    public void setAutofocusInterval(long intervalMillis) {
        autofocusInterval = intervalMillis;
    }

    public long getAutofocusInterval() {
        return autofocusInterval;
    }

    public void setTorchEnabled(boolean enabled) {
        torchEnabled = enabled;
    }

    public boolean isTorchEnabled() {
        return torchEnabled;
    }

    public void setFrontCamera() {
        frontCamera = true;
    }

    public void setBackCamera() {
        frontCamera = false;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    public boolean isCameraStarted() {
        return cameraStarted;
    }

    /**
     * Hands a decoded text to the listener as if the camera had read a QR code, with the code's
     * corner points (those of the viewfinder frame). Nothing happens while decoding is disabled or
     * no listener is set; returns whether the listener was called.
     */
    public boolean onCodeDecoded(String text) {
        if (!decodingEnabled || listener == null) {
            return false;
        }
        float[] f = frame();
        PointF[] points = {new PointF(f[0], f[3]), new PointF(f[0], f[1]), new PointF(f[2], f[1])};
        listener.onQRCodeRead(text, points);
        return true;
    }

    /** left, top, right, bottom of a centred square viewfinder. */
    private float[] frame() {
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        return new float[] {left, top, left + side, top + side};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] f = frame();
        canvas.drawRect(f[0], f[1], f[2], f[3], paint);
    }
}

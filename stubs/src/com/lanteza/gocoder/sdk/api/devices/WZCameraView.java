// Stand-in for the GoCoder SDK's WZCameraView (not served here): a plain FrameLayout usable in a
// layout XML, standing for the camera preview. It shows no picture; it holds the stand-in back and
// front cameras, which one is active, and whether the preview runs.
package com.lanteza.gocoder.sdk.api.devices;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WZCameraView extends FrameLayout {
    private final WZCamera[] cameras = {
            new WZCamera(0, WZCamera.DIRECTION_BACK, WZCamera.FOCUS_MODE_CONTINUOUS,
                    WZCamera.TORCH, WZCamera.FOCUS_MODE_OFF, WZCamera.FOCUS_MODE_CONTINUOUS,
                    WZCamera.FOCUS_MODE_AUTO),
            new WZCamera(1, WZCamera.DIRECTION_FRONT, WZCamera.FOCUS_MODE_OFF,
                    WZCamera.FOCUS_MODE_OFF)
    };
    private int activeIndex;
    private boolean previewing;

    public WZCameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public WZCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public WZCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** The active camera. */
    public WZCamera getCamera() {
        return cameras[activeIndex];
    }

    public WZCamera[] getCameras() {
        return cameras.clone();
    }

    /** Makes the other camera active (the torch of the old one goes off) and returns it. */
    public WZCamera switchCamera() {
        cameras[activeIndex].setTorchOn(false);
        activeIndex = (activeIndex + 1) % cameras.length;
        return cameras[activeIndex];
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
        cameras[activeIndex].setTorchOn(false);
    }

    public boolean isPreviewing() {
        return previewing;
    }
}

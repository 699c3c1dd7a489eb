package com.live.streamy.ui.wowza;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lanteza.gocoder.sdk.api.devices.WZCamera;
import com.lanteza.gocoder.sdk.api.devices.WZCameraView;

/**
 * Touch focus for the camera preview, fed by a GestureDetector: a single tap refocuses once (auto
 * focus), a double tap goes back to continuous focus. Cameras without the mode are left alone.
 */
public class AutoFocusListener extends GestureDetector.SimpleOnGestureListener {

    private final WZCameraView mCameraView;

    public AutoFocusListener(Context context, WZCameraView cameraView) {
        mCameraView = cameraView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Without this the detector reports no taps.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return setFocusMode(WZCamera.FOCUS_MODE_AUTO);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return setFocusMode(WZCamera.FOCUS_MODE_CONTINUOUS);
    }

    private boolean setFocusMode(int focusMode) {
        if (mCameraView == null) return false;
        WZCamera camera = mCameraView.getCamera();
        if (camera == null || !camera.hasCapability(focusMode)) return false;
        camera.setFocusMode(focusMode);
        return true;
    }
}

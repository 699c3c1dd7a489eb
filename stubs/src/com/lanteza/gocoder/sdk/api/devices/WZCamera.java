// Stand-in for the GoCoder SDK's WZCamera (not served here): a camera device as plain state. There
// is no camera here; the stand-in has a back camera (torch; focus modes off, continuous and auto)
// and a fixed-focus front camera without torch. Capabilities and focus modes share one number
// space: a camera has capability m when it supports focus mode m.
package com.lanteza.gocoder.sdk.api.devices;

public class WZCamera {
    public static final int DIRECTION_BACK = 0;
    public static final int DIRECTION_FRONT = 1;

    /** Capability: the camera has a torch (flash light). */
    public static final int TORCH = 1;
    public static final int FOCUS_MODE_OFF = 2;
    public static final int FOCUS_MODE_CONTINUOUS = 3;
    public static final int FOCUS_MODE_AUTO = 4;

    private final int cameraId;
    private final int direction;
    private final int[] capabilities;
    private int focusMode;
    private boolean torchOn;

    WZCamera(int cameraId, int direction, int focusMode, int... capabilities) {
        this.cameraId = cameraId;
        this.direction = direction;
        this.focusMode = focusMode;
        this.capabilities = capabilities;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getDirection() {
        return direction;
    }

    public boolean isBack() {
        return direction == DIRECTION_BACK;
    }

    public boolean isFront() {
        return direction == DIRECTION_FRONT;
    }

    public boolean hasCapability(int capability) {
        for (int c : capabilities) {
            if (c == capability) {
                return true;
            }
        }
        return false;
    }

    public synchronized int getFocusMode() {
        return focusMode;
    }

    /** A mode the camera does not support is ignored. */
    public synchronized void setFocusMode(int focusMode) {
        if (hasCapability(focusMode)) {
            this.focusMode = focusMode;
        }
    }

    public synchronized boolean isTorchOn() {
        return torchOn;
    }

    /** Without a torch the torch stays off. */
    public synchronized void setTorchOn(boolean on) {
        torchOn = on && hasCapability(TORCH);
    }

    @Override
    public String toString() {
        return (isFront() ? "front" : "back") + " camera " + cameraId;
    }
}

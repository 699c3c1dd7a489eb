package com.live.streamy.ui.wowza;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanteza.gocoder.sdk.api.WowzaGoCoder;
import com.lanteza.gocoder.sdk.api.broadcast.WZBroadcast;
import com.lanteza.gocoder.sdk.api.broadcast.WZBroadcastConfig;
import com.lanteza.gocoder.sdk.api.devices.WZCameraView;
import com.lanteza.gocoder.sdk.api.status.WZStatus;
import com.lanteza.gocoder.sdk.api.status.WZStatusCallback;
import com.live.streamy.R;
import com.live.streamy.utility.ToastUtils;

/**
 * Base of the screens that send the camera to a streaming server through the GoCoder SDK. It
 * starts the SDK once per process, owns the broadcast and its configuration, finds the
 * WZCameraView in the content view, asks for the camera and microphone, runs the preview while
 * the screen is in front and ends a running broadcast when it leaves. Subclasses set goLive
 * before onResume; with goLive false (playing a stream only) the camera is not touched.
 */
public abstract class CameraActivityBase extends AppCompatActivity implements WZStatusCallback {
    private static final String TAG = CameraActivityBase.class.getSimpleName();

    private static final String GOCODER_LICENSE_KEY = "GOCODER_LICENSE_KEY_PLACEHOLDER";

    private static final int PERMISSIONS_REQUEST_CODE = 0x57;
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Null when the SDK could not start (see WowzaGoCoder.getLastError); then there is no
     * broadcast or configuration either.
     */
    protected static WowzaGoCoder sGoCoderSDK = null;

    protected WZCameraView mWZCameraView;
    protected WZBroadcast mWZBroadcast;
    protected WZBroadcastConfig mWZBroadcastConfig;

    /**
     * True when this screen sends the camera, false when it only plays a stream.
     */
    protected boolean goLive;

    /**
     * The permissions are asked for once per screen; after a refusal the screen stays without
     * camera.
     */
    private boolean mPermissionsRequested;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sGoCoderSDK == null) {
            sGoCoderSDK = WowzaGoCoder.init(getApplicationContext(), GOCODER_LICENSE_KEY);
            if (sGoCoderSDK == null) {
                Log.e(TAG, "GoCoder SDK could not start", WowzaGoCoder.getLastError());
            }
        }
        if (sGoCoderSDK != null) {
            mWZBroadcast = new WZBroadcast();
            mWZBroadcastConfig = sGoCoderSDK.getDefaultBroadcastConfig();
        }
    }

    /**
     * Subclasses call this first, then configure and start the broadcast: the camera view is
     * attached to the configuration here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!goLive) return;

        if (!hasDevicePermissionToAccess()) {
            if (!mPermissionsRequested) {
                mPermissionsRequested = true;
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_CODE);
            }
            return;
        }

        if (mWZCameraView == null) {
            mWZCameraView = findCameraView(findViewById(android.R.id.content));
            if (mWZCameraView == null) {
                Log.w(TAG, "No WZCameraView in the content view");
            }
        }
        if (mWZCameraView != null) {
            if (mWZBroadcastConfig != null) {
                mWZBroadcastConfig.setVideoBroadcaster(mWZCameraView);
            }
            if (!mWZCameraView.isPreviewing()) {
                mWZCameraView.startPreview();
            }
        }
    }

    /**
     * A broadcast does not outlive the screen being in front: it is ended here, and a subclass
     * starts a new one on resume.
     */
    @Override
    protected void onPause() {
        if (mWZBroadcast != null && !mWZBroadcast.getStatus().isIdle()) {
            mWZBroadcast.endBroadcast(this);
        }
        if (mWZCameraView != null && mWZCameraView.isPreviewing()) {
            mWZCameraView.stopPreview();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When granted, the onResume that follows the permission dialog starts the camera.
        if (requestCode == PERMISSIONS_REQUEST_CODE && !hasDevicePermissionToAccess()) {
            ToastUtils.showToast(this, "Camera and microphone access is needed to go live",
                    R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        }
    }

    /**
     * True when both the camera and the microphone may be used.
     */
    protected boolean hasDevicePermissionToAccess() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onWZStatus(WZStatus status) {
        Log.d(TAG, "Broadcast status: " + status);
    }

    /**
     * The SDK may report from its own thread, so the message is shown on the UI thread.
     */
    @Override
    public void onWZError(final WZStatus status) {
        final Throwable error = status.getLastError();
        Log.e(TAG, "Broadcast error: " + status, error);
        runOnUiThread(() -> {
            if (isFinishing()) return;
            String message = error != null && error.getMessage() != null
                    ? error.getMessage() : "Cannot broadcast stream";
            ToastUtils.showToast(CameraActivityBase.this, message, R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        });
    }

    @Nullable
    private static WZCameraView findCameraView(View view) {
        if (view instanceof WZCameraView) {
            return (WZCameraView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WZCameraView found = findCameraView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

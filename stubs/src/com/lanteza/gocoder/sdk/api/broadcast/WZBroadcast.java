// Stand-in for the GoCoder SDK's WZBroadcast (not served here): there is no streaming server here.
// startBroadcast checks the configuration and then reports Starting, Ready and Running to the
// callback, one step per main-looper message; endBroadcast goes back to Idle at once and reports
// it. An incomplete configuration is reported through onWZError and the broadcast stays Idle.
package com.lanteza.gocoder.sdk.api.broadcast;

import android.os.Handler;
import android.os.Looper;

import com.lanteza.gocoder.sdk.api.status.WZStatus;
import com.lanteza.gocoder.sdk.api.status.WZStatusCallback;

public class WZBroadcast {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WZStatus status = new WZStatus();
    /** Bumped by each start and end, so steps of an ended broadcast are dropped. */
    private int generation;

    public WZBroadcast() {
    }

    /** The live status of this broadcast. */
    public WZStatus getStatus() {
        return status;
    }

    public void startBroadcast(WZBroadcastConfig config, final WZStatusCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("A status callback is required");
        }
        String problem = config == null ? "No broadcast configuration was specified" : config.validate();
        if (problem == null && !status.isIdle()) {
            problem = "A broadcast is already active";
        }
        if (problem != null) {
            final IllegalStateException error = new IllegalStateException(problem);
            status.setLastError(error);
            final int state = status.getState();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onWZError(new WZStatus(state, error));
                }
            });
            return;
        }
        final int gen;
        synchronized (this) {
            gen = ++generation;
        }
        status.setLastError(null);
        status.setState(WZStatus.STARTING);
        report(gen, WZStatus.STARTING, callback);
        report(gen, WZStatus.READY, callback);
        report(gen, WZStatus.RUNNING, callback);
    }

    public void endBroadcast(WZStatusCallback callback) {
        final int gen;
        synchronized (this) {
            gen = ++generation;
        }
        boolean wasActive = !status.isIdle();
        status.setState(WZStatus.IDLE);
        if (callback != null) {
            if (wasActive) {
                report(gen, WZStatus.STOPPING, callback);
            }
            report(gen, WZStatus.IDLE, callback);
        }
    }

    private void report(final int gen, final int state, final WZStatusCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (WZBroadcast.this) {
                    if (gen != generation) {
                        return;
                    }
                }
                if (state != WZStatus.STOPPING) {
                    status.setState(state);
                }
                callback.onWZStatus(new WZStatus(state, null));
            }
        });
    }
}

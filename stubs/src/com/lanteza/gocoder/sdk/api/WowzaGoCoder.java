// Stand-in for the GoCoder SDK object (not served here): init keeps the application context; the
// key is not looked at, and there is no streaming engine behind it.
package com.lanteza.gocoder.sdk.api;

import android.content.Context;

import com.lanteza.gocoder.sdk.api.broadcast.WZBroadcastConfig;

public class WowzaGoCoder {
    private static WowzaGoCoder instance;
    private static Throwable lastError;

    private final Context context;

    private WowzaGoCoder(Context context) {
        this.context = context;
    }

    /** Returns the SDK object. */
    public static synchronized WowzaGoCoder init(Context context, String licenseKey) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        if (instance == null) {
            Context appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            instance = new WowzaGoCoder(appContext);
        }
        lastError = null;
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized Throwable getLastError() {
        return lastError;
    }

    public Context getContext() {
        return context;
    }

    /** A new configuration with the default port (1935) and application ("live"). */
    public WZBroadcastConfig getDefaultBroadcastConfig() {
        return new WZBroadcastConfig();
    }
}

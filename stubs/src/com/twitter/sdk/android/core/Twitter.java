// Stand-in for Twitter Kit's Twitter entry point (not served here): initializing only records the
// application context; no Twitter service is reached.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    private static Context context;

    private Twitter() {
    }

    public static synchronized void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        Twitter.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static synchronized boolean isInitialized() {
        return context != null;
    }
}

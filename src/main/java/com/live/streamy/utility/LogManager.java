package com.live.streamy.utility;

import android.util.Log;

/**
 * The app's log calls, with the tag first as in android.util.Log.
 */
public class LogManager {

    public static void LogE(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void LogD(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}

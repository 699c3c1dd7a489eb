/*
 * Formats a second count as zero-padded hours:minutes:seconds, with integer division doing the
 * flooring; for example, 3725 gives 01:02:05.
 */
package com.live.streamy.ui.streaming.facebook.utils;

public class StreamingFacebookUtils {

    public static String secondToStringTime(int seconds)
    {
        float hours = (float) Math.floor(seconds / (60 * 60));
        float minutes = (float) Math.floor((seconds % (60 * 60)) / 60);
        float secondsLeft = seconds - hours * 3600 - minutes * 60;

        String result = String.format(
                "%02.0f:%02.0f:%02.0f",hours,minutes,secondsLeft
        );

        return result;

    }
}

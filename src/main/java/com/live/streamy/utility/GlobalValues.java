/*
 * Holds one app-wide stream name.
 */
package com.live.streamy.utility;

public class GlobalValues {
    /**
     * The field is not final, so any code may reassign it.
     */
    public static String USER_STREAM_NAME = "myStream";
}

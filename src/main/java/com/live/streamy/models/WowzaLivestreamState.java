/*
 * Envelope for a stream state read from live_stream; the two static constants give strings to
 * compare with WowzaLivestreamStateItem.state and, being static, are skipped by Gson.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

public class WowzaLivestreamState {

    public final static String STARTED_STATE = "started";
    public final static String STOP_STATE = "stopped";

    @SerializedName("live_stream")
    public WowzaLivestreamStateItem wowzaLivestreamStateItem;

}

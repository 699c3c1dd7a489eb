/*
 * Envelope whose live_stream key holds one WowzaLiveStreamItem, Serializable like that item.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WowzaLivestream implements Serializable {


    @SerializedName("live_stream")
    public WowzaLiveStreamItem wowzaLiveStreamItem;
}

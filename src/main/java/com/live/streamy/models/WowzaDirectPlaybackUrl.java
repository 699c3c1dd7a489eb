/*
 * Holds the WowzaRTMP entries from the rtmp JSON key; null when the key is absent.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WowzaDirectPlaybackUrl implements Serializable {


    @SerializedName("rtmp")
    public List<WowzaRTMP> listRtmp;
}

/*
 * One live stream record from JSON, with its source connection in WowzaConnectionInformation and
 * direct playback URLs in WowzaDirectPlaybackUrl; player_id and hosted_page_url have no
 * annotation, so Gson matches them by field name.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WowzaLiveStreamItem implements Serializable {

    @SerializedName("id")
    public String id;

    public String player_id;

    public String hosted_page_url;

    @SerializedName("source_connection_information")
    public WowzaConnectionInformation connectionInformation;

    @SerializedName("direct_playback_urls")
    public WowzaDirectPlaybackUrl wowzaDirectPlaybackUrl;

    @SerializedName("player_hls_playback_url")
    public String player_hls_playback_url;
}

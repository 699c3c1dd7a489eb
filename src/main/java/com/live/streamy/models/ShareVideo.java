/*
 * Holds the message, link and thumbnail used to share a video, mapped by Gson from snake_case
 * keys.
 */
package com.live.streamy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareVideo {

    @SerializedName("share_video_message")
    @Expose
    private String shareVideoMessage;
    @SerializedName("share_video_url")
    @Expose
    private String shareVideoUrl;
    @SerializedName("share_video_thumbnail")
    @Expose
    private String shareVideoThumbnail;

    public String getShareVideoMessage() {
        return shareVideoMessage;
    }

    public void setShareVideoMessage(String shareVideoMessage) {
        this.shareVideoMessage = shareVideoMessage;
    }

    public String getShareVideoUrl() {
        return shareVideoUrl;
    }

    public void setShareVideoUrl(String shareVideoUrl) {
        this.shareVideoUrl = shareVideoUrl;
    }

    public String getShareVideoThumbnail() {
        return shareVideoThumbnail;
    }

    public void setShareVideoThumbnail(String shareVideoThumbnail) {
        this.shareVideoThumbnail = shareVideoThumbnail;
    }
}

/*
 * Wraps the ShareVideo object found under the share_video key of a response; the field stays null
 * if the key is missing.
 */
package com.live.streamy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareVideoResponse {

    @SerializedName("share_video")
    @Expose
    private ShareVideo shareVideo;

    public ShareVideo getShareVideo() {
        return shareVideo;
    }

    public void setShareVideo(ShareVideo shareVideo) {
        this.shareVideo = shareVideo;
    }

}

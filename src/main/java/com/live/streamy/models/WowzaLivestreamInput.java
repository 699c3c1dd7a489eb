/*
 * Request envelope that places a WowzaLivestreamInputItem under the live_stream JSON key.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

public class WowzaLivestreamInput {

    @SerializedName("live_stream")
    public WowzaLivestreamInputItem wowzaLivestreamInputItem;

}

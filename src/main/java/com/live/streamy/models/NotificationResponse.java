/*
 * Gson fills these public fields from the annotated keys. A key missing from the reply leaves 0,
 * null or false.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of GET api/v3/notifications.json.
 */
public class NotificationResponse {

    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    /**
     * Kept as the server's text, not parsed.
     */
    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("is_read")
    public boolean isRead;
}

/*
 * Holds one notification as Gson reads it. Most fields use the JSON key names directly, and four
 * are mapped from snake_case keys through @SerializedName.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyNotification implements Serializable {

    /**
     * Type labels for user notifications and event notifications.
     */
    public static final String NOTIFY_TYPE_USER = "User";
    public static final String NOTIFY_TYPE_EVENT = "Event";
    public long event_id;
    public String content;
    public String created_at;
    public boolean is_read;
    public String key_name;
    public String logo_url;
    public String title;
    public String event_name;
    public String venue_name;
    public long venue_id;
    public long id;
    @SerializedName("organizer_name")
    public String organizerName;
    @SerializedName("user_name")
    public String userName;
    /**
     * userId is an int, while id, event_id and venue_id are long.
     */
    @SerializedName("user_id")
    public int userId;
    @SerializedName("noti_object_name")
    public String notiObjectName;

}

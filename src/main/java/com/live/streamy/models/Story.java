/*
 * Describes one story item, either image or video, with its event, its organizer and the users it
 * mentions, filled by Gson from JSON.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Story implements Serializable {
    public static final String IMAGE_TYPE = "image";
    public static final String VIDEO_TYPE = "video";

    public long id;

    public long event_id;

    public String name;

    @SerializedName("event_url_thumb")
    public String eventUrlThumb;

    @SerializedName("url_thumbnail")
    public String storyLogoUrl;

    /**
     * The organizer_* keys fill the venue-named fields here, so venueLogoUrl, venue_id and
     * venueName all come from organizer data.
     */
    @SerializedName("organizer_url_thumb")
    public String venueLogoUrl;
    @SerializedName("mentionees")
    public List<MentioneeDownload> mentionees;
    @SerializedName("organizer_id")
    public long venue_id;
    @SerializedName("organizer_name")
    public String venueName;

    @SerializedName("resource_type")
    public String resource_type;

    @SerializedName("url")
    public String contentUrl;

    public int user_id;

    public List<MentioneeDownload> getMentionees() {
        return mentionees;
    }
}

/*
 * Groups one organizer's stories and mentionees; the JSON organizer_* keys fill the venue_*
 * fields, while posStoryCurrent and isItemAdd have no annotation and are matched by their own
 * names.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VenueStories implements Serializable {
    @SerializedName("organizer_id")
    public long venue_id;
    @SerializedName("organizer_name")
    public String venue_name;
    @SerializedName("organizer_url_thumb")
    public String venue_url_thumb;
    @SerializedName("url_thumbnail")
    public String storyLogoUrl;
    private List<Story> stories;
    @SerializedName("mentionees")
    public List<MentioneeDownload> mentionees;

    public int posStoryCurrent;
    public boolean isItemAdd;

    public List<MentioneeDownload> getMentionees() {
        return mentionees;
    }

    /**
     * Creates and keeps an empty list when the JSON had no stories, so callers never get null and
     * items they add stay on this object; getMentionees has no such fallback and can return null.
     */
    public List<Story> getStories() {
        if (stories == null) {
            stories = new ArrayList<>();
        }

        return stories;
    }
}

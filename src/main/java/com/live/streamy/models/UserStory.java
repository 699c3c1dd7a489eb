/*
 * Describes one user's story item with its media url, thumbnail, user name and the users it
 * mentions, mapped by Gson.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserStory implements Serializable {
    public long id;

    public int user_id;

    public String url;

    /**
     * The avatar key fills urlThumbnail, while user_url_thumb fills userUrlThumb.
     */
    @SerializedName("avatar")
    public String urlThumbnail;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("user_url_thumb")
    public String userUrlThumb;

    @SerializedName("resource_type")
    public String resourceType;
    /**
     * Private with only a getter, so Gson sets it by reflection, and other code can read the list
     * but not replace it.
     */
    @SerializedName("mentionees")
    private List<MentioneeDownload> mentionees;

    public List<MentioneeDownload> getMentionees() {
        return mentionees;
    }

    /**
     * Prints mentionees through the list's toString, which calls each element's toString.
     */
    @Override
    public String toString() {
        return "UserStory{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", url='" + url + '\'' +
                ", urlThumbnail='" + urlThumbnail + '\'' +
                ", userName='" + userName + '\'' +
                ", userUrlThumb='" + userUrlThumb + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", mentionees=" + mentionees +
                '}';
    }
}

/*
 * Serializable story entry for one friend: ids, avatar, media URL, user name and thumbnail,
 * resource type, and the friend's UserStory items from the stories key.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FriendStory implements Serializable {
    public long id;
    public int user_id;
    @SerializedName("avatar")
    public String urlThumbnail;
    public String url;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_url_thumb")
    public String userUrlThumb;
    @SerializedName("resource_type")
    public String resourceType;
    /**
     * Package-private, so code outside this package reaches it only through the getter and setter.
     */
    @SerializedName("stories")
    List<UserStory> userFreindStories;

    public List<UserStory> getUserFreindStories() {
        return userFreindStories;
    }

    public void setUserFreindStories(List<UserStory> userFreindStories) {
        this.userFreindStories = userFreindStories;
    }
}

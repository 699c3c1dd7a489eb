package au.com.alvanor.streamy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user tagged in a story, with the keys the story mentionee JSON uses. Serializable so a
 * ListMentionees can travel in an Intent.
 */
public class MentioneesUser implements Serializable {
    @SerializedName("mentionable_id")
    public long mentionableId;

    @SerializedName("mentionable_type")
    public String mentionableType;

    @SerializedName("name")
    public String name;

    @SerializedName("photo")
    public String photo;
}

package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A person or venue tagged on a story, as the server returns it. Positions are percentages of the
 * screen width and height. Serializable because stories are.
 */
public class MentioneeDownload implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("mentionable_id")
    private int mentionableId;

    @SerializedName("mentionable_type")
    private String mentionableType;

    @SerializedName("pos_x")
    private Double posX;

    @SerializedName("pos_y")
    private Double posY;

    public String getName() {
        return name;
    }

    public int getMentionableId() {
        return mentionableId;
    }

    public Double getPosX() {
        return posX;
    }

    public Double getPosY() {
        return posY;
    }

    @Override
    public String toString() {
        return "MentioneeDownload{" +
                "name='" + name + '\'' +
                ", mentionableId=" + mentionableId +
                ", mentionableType='" + mentionableType + '\'' +
                ", posX=" + posX +
                ", posY=" + posY +
                '}';
    }
}

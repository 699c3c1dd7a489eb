package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * A tag placed on a story before upload; the list is sent as JSON text in story[mentionees].
 * Positions are whole percentages of the screen width and height.
 */
public class Mentionees {

    @SerializedName("name")
    private String name;

    @SerializedName("photo")
    private String photo;

    @SerializedName("mentionable_id")
    private int mentionableId;

    @SerializedName("mentionable_type")
    private String mentionableType;

    @SerializedName("pos_x")
    private int posX;

    @SerializedName("pos_y")
    private int posY;

    @SerializedName("color_code")
    private String colorCode;

    @SerializedName("font")
    private String font;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setMentionableId(int mentionableId) {
        this.mentionableId = mentionableId;
    }

    public void setMentionableType(String mentionableType) {
        this.mentionableType = mentionableType;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setFont(String font) {
        this.font = font;
    }
}

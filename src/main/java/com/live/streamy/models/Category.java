/*
 * Serializable category with an image link and colour and gradient strings mapped from JSON keys.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {
    public static final String CATEGORY_ID = "category_id";

    public int id;
    public String name;
    @SerializedName("image_link")
    public String imageUrl;

    @SerializedName("color_code")
    public String colorCode;

    @SerializedName("gradient_start")
    public String colorStart;

    @SerializedName("gradient_end")
    public String colorEnd;

    /**
     * Client-side selection state, false on each new instance until something sets it.
     */
    public boolean isSelected = false;
}

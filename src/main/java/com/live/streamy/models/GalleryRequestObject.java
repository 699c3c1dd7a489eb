/*
 * Gallery request fields mapped to gallery_data and gallery_type, both plain strings.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryRequestObject implements Serializable {
    @SerializedName("gallery_data")
    public String galleryData;

    @SerializedName("gallery_type")
    public String galleryType;
}

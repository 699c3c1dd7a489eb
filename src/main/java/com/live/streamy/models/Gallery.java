package com.live.streamy.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * One photo or video of a venue, event or conversation gallery. It travels to the viewer through
 * Parcels.wrap (see Gallery$$Parcelable) and sits inside Serializable venues, so the local uri is
 * transient for Java serialization and Gson alike; only the Parcelable keeps it.
 */
@Parcel
public class Gallery implements Serializable {

    /**
     * Values of the type field.
     */
    public enum Type {
        Image("image"),
        Video("video");

        public final String value;

        Type(String value) {
            this.value = value;
        }
    }

    @SerializedName("id")
    public int id;

    /**
     * "image" or "video"; see Type.
     */
    @SerializedName("gallery_type")
    public String type;

    @SerializedName("url")
    public String url;

    @SerializedName("url_thumbnail")
    public String url_thumbnail;

    /**
     * Display text such as "4:30"; set locally for picked videos.
     */
    @SerializedName("duration")
    public String duration;

    /**
     * Local content uri of a picked file that is still being uploaded.
     */
    public transient Uri uri;

    public Gallery() {
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}

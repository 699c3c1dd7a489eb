/*
 * Holds one map screen's payload as Gson reads it: a base coordinate and radius, venue and video
 * counts, the venue and video lists, and a venue-view flag. Each JSON-backed field carries @Expose
 * beside its snake_case name.
 */
package com.live.streamy.models.mapcontrol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.live.streamy.models.Venue;
import com.live.streamy.models.Video;

import java.io.Serializable;
import java.util.List;

public class MapControlModel implements Serializable {
    @SerializedName("is_venue_view")
    @Expose
    public boolean isVenueView;

    @SerializedName("total_venues")
    @Expose
    public int totalVenues;

    @SerializedName("total_videos")
    @Expose
    public int totalVideos;

    @SerializedName("base_lat")
    @Expose
    public double baseLat;

    @SerializedName("base_long")
    @Expose
    public double baseLong;

    @SerializedName("area_radius")
    @Expose
    public int areaRadius;

    @SerializedName("venues_list")
    @Expose
    public List<Venue> venuesList;

    @SerializedName("videos_list")
    @Expose
    public List<Video> videosList;

    public MapViewType mapViewType;

    public enum MapViewType {
        VENUE_VIDEO_ON_MAP,
        VENUES_VIDEOS_BASE_LOCATION
    }
}

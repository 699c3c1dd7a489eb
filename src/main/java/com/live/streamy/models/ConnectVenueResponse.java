package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * The setter is named setData but assigns the venue.
 */
public class ConnectVenueResponse {
    @SerializedName("venue")
    private Venue venue;

    public Venue getVenue() {
        return venue;
    }

    /**
     * Replaces the venue that Gson filled.
     */
    public void setData(Venue venue) {
        this.venue = venue;
    }
}

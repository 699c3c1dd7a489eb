package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET api/v3/venues/{id} with the venue under "venue".
 */
public class VenueDetailResponse {

    @SerializedName("venue")
    private Venue venue;

    public Venue getVenue() {
        return venue;
    }
}

/*
 * Response holding the Venue read from the venue key, behind a getter and setter.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

public class ConnectVenueResponse {
    @SerializedName("venue")
    private Venue venue;

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }
}

/*
 * Serializable request body wrapping one Venue, reachable both through the public field and the
 * getter and setter.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class VenueUpdateRequest implements Serializable {

    public Venue venue;

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }
}

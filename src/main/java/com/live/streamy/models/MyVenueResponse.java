/*
 * Reply body pairing a status with one Venue, plus plain accessors.
 */
package com.live.streamy.models;

public class MyVenueResponse {
    public String status;
    public Venue venue;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the venue field as it is, which is null if the reply carried no venue.
     */
    public Venue agetVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }
}

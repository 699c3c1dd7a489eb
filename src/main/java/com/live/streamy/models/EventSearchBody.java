/*
 * Search request body holding a venue id as a String and a boxed page number that stays null until
 * set.
 */
package com.live.streamy.models;

public class EventSearchBody {
    public String venueId;
    public Integer page;

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}

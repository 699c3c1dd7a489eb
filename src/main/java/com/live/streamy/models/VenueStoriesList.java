/*
 * Holds the organizers list from JSON together with posPrePage, an unannotated int matched by its
 * own name.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VenueStoriesList implements Serializable {
    @SerializedName("organizers")
    private List<VenueStories> storiesAllVenues;
    public int posPrePage;

    /**
     * Lazily replaces a missing organizers list with an empty one that is kept, so the result is
     * never null and additions persist.
     */
    public List<VenueStories> getVenueStories() {
        if (storiesAllVenues == null) {
            storiesAllVenues = new ArrayList<>();
        }

        return storiesAllVenues;
    }
}

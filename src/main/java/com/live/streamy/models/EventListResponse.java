/*
 * Paged list of events, with the status and page counters mapped from JSON.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventListResponse implements Serializable {

    /**
     * Replaces a null or empty list with a new ArrayList and stores it, so callers always get a
     * non-null list that they can add to.
     */
    public List<Event> getEventListResponse() {
        if (events == null || events.isEmpty()) {
            events = new ArrayList<>();
        }
        return events;
    }

    @SerializedName("events")
    public List<Event> events;
    public int status;
    @SerializedName("current_page")
    public int currentPage;
    @SerializedName("total_pages")
    public int totalPages;
    @SerializedName("total_count")
    public int totalCount;
}

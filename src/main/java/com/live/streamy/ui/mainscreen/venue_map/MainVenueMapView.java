/*
 * Callbacks through which the presenter hands venue lists, event lists, errors and loading-state
 * changes to the screen.
 */
package com.live.streamy.ui.mainscreen.venue_map;

import com.live.streamy.models.Event;
import com.live.streamy.models.Venue;

import java.util.List;

public interface MainVenueMapView {
    void startLoading();

    void displayVenueList(List<Venue> venueList);

    void displayEventResponse(List<Event> eventList);

    void stopLoading();

    void displayError(Throwable throwable);

}

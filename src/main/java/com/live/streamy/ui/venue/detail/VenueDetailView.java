/*
 * Callbacks a screen implements to show venue data, load errors and favorite state.
 */
package com.live.streamy.ui.venue.detail;

import com.live.streamy.models.Venue;

public interface VenueDetailView {
    void fillVenueData(Venue venue);
    void showGetVenueErrorMessage();
    void setIsFavorite(boolean isFavorite);
}

/*
 * Callbacks the favorite presenter invokes on the main thread: success sets a venue's favorite
 * flag, and failure restores the prior state and shows the error.
 */
package com.live.streamy.ui.venue.detail;

public interface FavoriteVenueView {
    void showFailedToFavoriteAVenueErrorMessage(Throwable error);

    void setToPreviousFavState(boolean previousFavState);

    void showPleaseLoginMessage();

    void setIsFavorite(long venueId, boolean isFavorite);
}

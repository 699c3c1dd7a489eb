/*
 * Callbacks ListVenuesPresenter uses to hand venue pages, favourite lists, load failures and like
 * or unlike results back to the displaying screen.
 */
package com.live.streamy.ui.venue;

import com.live.streamy.models.SearchVenueList;
import com.live.streamy.models.Venue;

import java.util.List;

public interface ListVenuesView {
    void showGetVenuesErrorMessage();

    void addVenuesData(List<Venue> venues);

    void handleVenueListResponse(SearchVenueList venueList);

    void onLikeOrUnLikeSuccess(String venueId, int position);

    void onLikeOrUnLikeFailed(Throwable e);
}

/*
 * Callbacks the reviews presenter uses to deliver a page, an error, or the total review count.
 */
package com.live.streamy.ui.venue.review;

import com.live.streamy.models.VenueReview;

import java.util.List;

public interface VenueReviewsView {
    void addReviewsData(List<VenueReview> container);
    void showGetReviewsErrorMessage(Throwable throwable);
    void setTotalReviewsCount(int count);
}

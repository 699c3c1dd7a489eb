/*
 * Presenter for the review-and-rating contract; loadReviews has an empty body, so calling it
 * changes nothing.
 */
package com.live.streamy.ui.venue.dashboard.review_detail;

public class ReviewNRatingPresenter implements ReviewNRatingConstract.Presenter {
    @Override
    public void loadReviews() {
    }
}

/*
 * Pairs a review-and-rating view, which declares no methods, with a presenter that exposes
 * loadReviews.
 */
package com.live.streamy.ui.venue.dashboard.review_detail;

public interface ReviewNRatingConstract {
    interface View {

    }

    interface Presenter {
        void loadReviews();
    }
}

/*
 * Callbacks the presenter calls on the main thread to deliver event lists, like/unlike and delete
 * results, and errors.
 */
package com.live.streamy.ui.venue.event;

import com.live.streamy.models.EventListResponse;

public interface ListEventsView {
    void addEventsData(EventListResponse eventsData);

    void showGetEventsErrorMessage();

    void onLikeOrUnLikeSuccess(boolean isLikeStatus, int position);

    void onLikeOrUnLikeFailed(Throwable e);

    void onDeleteItemSuccess();

    void onDeleteItemFailed(Throwable e);
}

/*
 * Callbacks the order detail presenter drives: startLoading, stopLoading and
 * displayOrderDetailHistory for the first page, displayProgress, hideProgress and addData for
 * later pages, and displayError for failures of either.
 */
package com.live.streamy.ui.order.myorder.detail;

import com.live.streamy.models.VenueOrderDetailTicketItem;

import java.util.List;

public interface MyOrderDetailView {
    void startLoading();

    void stopLoading();

    void displayOrderDetailHistory(List<VenueOrderDetailTicketItem> orderDetailItems);

    void displayError(Throwable throwable);

    void displayProgress();

    void hideProgress();

    void addData(List<VenueOrderDetailTicketItem> venueOrderItems);
}

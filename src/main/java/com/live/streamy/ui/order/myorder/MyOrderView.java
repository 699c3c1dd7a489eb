/*
 * Callbacks that MyOrderPresenter uses to drive the order list screen: the loading indicator, the
 * first page, appended pages, a paging progress row and errors.
 */
package com.live.streamy.ui.order.myorder;

import com.live.streamy.models.VenueOrderItem;

import java.util.List;

public interface MyOrderView {
    void startLoading();

    void displayOrders(List<VenueOrderItem> orders);

    void stopLoading();

    void displayError(Throwable e);

    void displayProgress();

    void addData(List<VenueOrderItem> orders);

    void hideProgress();
}

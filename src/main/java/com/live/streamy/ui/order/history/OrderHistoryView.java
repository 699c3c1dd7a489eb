/*
 * Callbacks that OrderHistoryPresenter uses to drive the order history screen: loading state,
 * errors, and ticket lists to show or append.
 */
package com.live.streamy.ui.order.history;

import com.live.streamy.models.MyTicket;

import java.util.List;

public interface OrderHistoryView {

    void displayError(Throwable throwable);

    void displayProgress();

    void hideProgress();

    void startLoading();

    void stopLoading();

    void displayOrderHistory(List<MyTicket> data);

    void addData(List<MyTicket> data);
}

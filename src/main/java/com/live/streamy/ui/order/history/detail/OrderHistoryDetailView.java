package com.live.streamy.ui.order.history.detail;

import com.live.streamy.models.OrderDetailHistoryItem;

import java.util.List;

/**
 * Callbacks the presenter uses to drive the screen: the loading toggles wrap the first load,
 * displayProgress and addData serve later pages.
 */
interface OrderHistoryDetailView {
    void displayProgress();
    void startLoading();
    void hideProgress();
    void stopLoading();
    void displayError(Throwable throwable);
    void addData(List<OrderDetailHistoryItem> orderDetailHistory);
    void displayOrderDetailHistory(List<OrderDetailHistoryItem> orderDetailHistory);
}

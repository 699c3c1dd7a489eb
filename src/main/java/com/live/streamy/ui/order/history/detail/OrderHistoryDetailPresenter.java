/*
 * Fetches the paged order detail history of one ticket with RxJava and pushes the results to
 * OrderHistoryDetailView. loadOrderDetail requests page 1 and replaces the list;
 * scrolledToTheBottom requests the next page and appends it. Network work runs on the io
 * scheduler, and results arrive on the Android main thread. Two flags are shared between these
 * paths: isLoadingNewData lets only one load run at a time, and isLoadingMore records whether the
 * server reported further pages. onDestroy cancels the current subscription.
 */
package com.live.streamy.ui.order.history.detail;

import android.text.TextUtils;
import android.util.Log;

import com.live.streamy.BuildConfig;
import com.live.streamy.MainApplication;
import com.live.streamy.models.Header;
import com.live.streamy.models.MyTicket;
import com.live.streamy.models.OrderDetailHistory;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class OrderHistoryDetailPresenter {
    private static final String TAG = OrderHistoryDetailPresenter.class.getSimpleName();

    private OrderHistoryDetailView orderHistoryDetailView;
    private final MyTicket orderHistoryItem;
    /**
     * Starts true, so scrolledToTheBottom does nothing until the first load has ended, whether it
     * succeeded or failed.
     */
    private final AtomicBoolean isLoadingNewData = new AtomicBoolean(true);
    /**
     * True only while the last response had currentPages below totalPages.
     */
    private final AtomicBoolean isLoadingMore = new AtomicBoolean(false);
    private Subscription subscription;

    private int perPage = BuildConfig.DEFAULT_VENUE_SEARCH_NUMBER;
    /**
     * Holds the last page the server confirmed; a load-more call raises it before the request and
     * lowers it again on failure.
     */
    private int page = 1;

    private Header header;

    public OrderHistoryDetailPresenter(OrderHistoryDetailView orderHistoryDetailView, MyTicket orderHistoryItem) {
        this.orderHistoryDetailView = orderHistoryDetailView;
        this.orderHistoryItem = orderHistoryItem;
        // The auth header is read once, at construction; every later request uses this copy.
        this.header = UserUtils.getHeaderInfo(MainApplication.getAppContext());
    }

    public void loadOrderDetail() {

        orderHistoryDetailView.startLoading();

        // On this early return isLoadingNewData is not touched, so if it happens on the first load
        // the flag stays true and scrolling never requests more.
        if (header == null || TextUtils.isEmpty(header.getAccessToken())) {
            Log.e(TAG, "No authentication information!");
            orderHistoryDetailView.stopLoading();
            return;
        }

        // A reload always starts over from the first page.
        page = 1;

        subscription = ServerTask.getInstance().getCartService()
                .getOrderDetailHistory(
                        orderHistoryItem.id,
                        header.getAccessToken(),
                        header.getClient(),
                        header.getExpiry(),
                        header.getuId(),
                        buildPagingParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadOrderDetailHistorySuccessfully, throwable -> {
                    isLoadingNewData.set(false);
                    orderHistoryDetailView.stopLoading();
                    orderHistoryDetailView.displayError(throwable);
                });

    }

    /**
     * Adopts the server's currentPages as the page. For example, currentPages 2 of totalPages 5
     * sets isLoadingMore, and the next scroll asks for page 3; 5 of 5 clears it. isLoadingNewData
     * is cleared on both the success and the error branches.
     */
    private void loadOrderDetailHistorySuccessfully(OrderDetailHistory orderDetailHistory) {
        orderHistoryDetailView.stopLoading();
        if (orderDetailHistory.isSuccess()) {
            page = orderDetailHistory.currentPages;
            if (orderDetailHistory.currentPages < orderDetailHistory.totalPages) {
                isLoadingMore.set(true);
            } else {
                isLoadingMore.set(false);
            }
            orderHistoryDetailView.displayOrderDetailHistory(orderDetailHistory.orderDetails);
        } else {
            orderHistoryDetailView.displayError(new Exception(orderDetailHistory.getErrorMessage(MainApplication.getAppContext())));
        }
        isLoadingNewData.set(false);
    }

    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public void scrolledToTheBottom() {
        // compareAndSet claims the loading flag atomically, so repeated scroll events start at
        // most one request. If no more pages exist, the flag stays claimed.
        if (isLoadingNewData.compareAndSet(false, true) && isLoadingMore.get()) {
            orderHistoryDetailView.displayProgress();
            // Incremented before buildPagingParam so that the request asks for the page after the
            // last one confirmed.
            page++;

            subscription = ServerTask.getInstance().getCartService()
                    .getOrderDetailHistory(
                            orderHistoryItem.id,
                            header.getAccessToken(),
                            header.getClient(),
                            header.getExpiry(),
                            header.getuId(),
                            buildPagingParam())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(venue -> orderHistoryDetailView.hideProgress())
                    .subscribe(orderDetailHistory -> {
                                if (!orderDetailHistory.isSuccess()) {
                                    // Undoes the increment so that the next scroll retries the
                                    // same page.
                                    page--;
                                    orderHistoryDetailView.displayError(new Exception(orderDetailHistory.getErrorMessage(MainApplication.getAppContext())));
                                    return;
                                }
                                // Later pages are appended through addData. The loading flag is
                                // cleared in the completion callback, or in the error callback.
                                page = orderDetailHistory.currentPages;
                                if (orderDetailHistory.currentPages < orderDetailHistory.totalPages) {
                                    isLoadingMore.set(true);
                                } else {
                                    isLoadingMore.set(false);
                                }
                                orderHistoryDetailView.addData(orderDetailHistory.orderDetails);
                            },
                            throwable -> {
                                page--;
                                orderHistoryDetailView.hideProgress();
                                isLoadingNewData.set(false);
                                orderHistoryDetailView.displayError(throwable);
                            },
                            () -> isLoadingNewData.set(false));
        }
    }

    /**
     * Builds a new map on each call from the current fields, for example per_page set to perPage
     * and page set to 3, to send with the request.
     */
    private Map<String, Integer> buildPagingParam() {
        Map<String, Integer> param = new HashMap<>();
        param.put("per_page", perPage);
        param.put("page", page);
        return param;
    }
}

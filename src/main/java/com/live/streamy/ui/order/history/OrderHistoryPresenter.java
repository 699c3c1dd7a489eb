/*
 * Fetches one page of the user's tickets from the cart service and reports the result to an
 * OrderHistoryView. The auth header is read once at construction. Without an access token,
 * loadOrders stops loading and returns. The request runs on an IO thread and delivers on the main
 * thread. On success the presenter stores the returned page and whether more pages remain, then
 * passes the list on. On error it stops loading and reports the throwable. onDestroy cancels the
 * stored subscription.
 */
package com.live.streamy.ui.order.history;

import android.text.TextUtils;
import android.util.Log;

import com.live.streamy.BuildConfig;
import com.live.streamy.MainApplication;
import com.live.streamy.models.Header;
import com.live.streamy.models.MyTicketResult;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderHistoryPresenter {

    private static final String TAG = "OrderHistoryPresenter";
    private OrderHistoryView orderHistoryView;
    private Subscription subscription;
    private Header header;

    /**
     * isLoadingNewData starts true and is set false once a request succeeds or fails.
     * isLoadingMore is true while the server reports pages beyond the current one.
     */
    private final AtomicBoolean isLoadingNewData = new AtomicBoolean(true);
    private final AtomicBoolean isLoadingMore = new AtomicBoolean(false);

    private int perPage = BuildConfig.DEFAULT_VENUE_SEARCH_NUMBER;
    private int page = 1;

    public OrderHistoryPresenter(OrderHistoryView orderHistoryView) {
        this.orderHistoryView = orderHistoryView;
        // Captured once, so a token saved after construction is not seen until a new presenter is
        // made.
        this.header = UserUtils.getHeaderInfo(MainApplication.getAppContext());
    }

    public void loadOrders() {
        orderHistoryView.startLoading();
        if (header == null || TextUtils.isEmpty(header.getAccessToken())) {
            Log.e(TAG, "No authentication information!");
            orderHistoryView.stopLoading();
            return;
        }

        // The network call subscribes on the IO scheduler and observes on the main thread, so
        // every view callback below runs on the UI thread.
        subscription = ServerTask.getInstance()
                .getCartService()
                .getMyTicket(header.getAccessToken(), header.getClient(), header.getExpiry(), header.getuId(), buildPagingParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadOrderHistorySuccessfully, throwable -> {
                    isLoadingNewData.set(false);
                    orderHistoryView.stopLoading();
                    orderHistoryView.displayError(throwable);
                });
    }

    private void loadOrderHistorySuccessfully(MyTicketResult myTicketResult) {
        orderHistoryView.stopLoading();
        // page takes the server's current page without advancing. For example, currentPages 2 with
        // totalPages 5 gives page = 2 and isLoadingMore true, so the next loadOrders asks for page
        // 2 again.
        page = myTicketResult.currentPages;
        if (myTicketResult.currentPages < myTicketResult.totalPages) {
            isLoadingMore.set(true);
        } else {
            isLoadingMore.set(false);
        }
        orderHistoryView.displayOrderHistory(myTicketResult.myTicket);

        isLoadingNewData.set(false);
    }

    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * A new map is built per request from perPage and the current page and passed to getMyTicket.
     */
    private Map<String, Integer> buildPagingParam() {
        Map<String, Integer> param = new HashMap<>();
        param.put("per_page", perPage);
        param.put("page", page);

        return param;
    }

    public void scrolledToTheBottom() {
    }
}

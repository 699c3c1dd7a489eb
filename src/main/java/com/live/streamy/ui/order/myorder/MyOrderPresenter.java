/*
 * Loads the signed-in user's venue orders page by page and hands them to a MyOrderView. loadOrders
 * starts a fresh first-page request, and scrolledToTheBottom fetches the next page once an earlier
 * load has finished and the server reported more pages. Two atomic flags shared by both paths
 * decide whether a further page may be requested. Every request uses the stored Header's
 * credentials and a paging map, runs on the IO scheduler, and reports back on the Android main
 * thread.
 */
package com.live.streamy.ui.order.myorder;

import android.text.TextUtils;
import android.util.Log;

import com.live.streamy.BuildConfig;
import com.live.streamy.models.Header;
import com.live.streamy.models.VenueOrders;
import com.live.streamy.network.ServerTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyOrderPresenter {
    private static final String TAG = MyOrderPresenter.class.getSimpleName();

    private MyOrderView myOrderView;
    private Header header;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Starts true, so scrolledToTheBottom does nothing until the first load has succeeded or
     * failed.
     */
    private final AtomicBoolean isLoadingNewData = new AtomicBoolean(true);
    /**
     * True only while the last response showed currentPages below totalPages.
     */
    private final AtomicBoolean isLoadingMore = new AtomicBoolean(false);

    private int perPage = BuildConfig.DEFAULT_VENUE_SEARCH_NUMBER;
    private int page = 1;

    public MyOrderPresenter(MyOrderView myOrderView, Header header) {
        this.myOrderView = myOrderView;
        this.header = header;
    }

    public void loadOrders() {
        // Reset before the request, because buildPagingParam reads this field when the request is
        // built.
        page = 1;
        myOrderView.startLoading();
        // Without an access token no request is sent.
        if (header == null || TextUtils.isEmpty(header.getAccessToken())) {
            Log.e(TAG, "No authentication information!");
        } else {
            loadOrderWithVenueId(header);
        }
    }

    private void loadOrderWithVenueId(Header auth) {
        Observable<VenueOrders> orderObservable = ServerTask.getInstance()
                .getVenueService()
                .loadVenueOrders(auth.getAccessToken(),
                        auth.getClient(),
                        auth.getExpiry(),
                        auth.getuId(),
                        auth.pinCode,
                        buildPagingParam());
        // Kept in the composite subscription so onDestroy can cancel it.
        compositeSubscription.add(
                orderObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> loadOrderSuccessfully(result),
                                throwable -> {
                                    isLoadingNewData.set(false);
                                    myOrderView.stopLoading();
                                    myOrderView.displayError(throwable);
                                }));
    }

    private void loadOrderSuccessfully(VenueOrders orders) {
        myOrderView.stopLoading();
        // The page number comes from the server's reply, not from the local counter.
        page = orders.currentPages;
        // For example, page 1 of 3 allows more loading, while page 3 of 3 stops it.
        if (orders.currentPages < orders.totalPages) {
            isLoadingMore.set(true);
        } else {
            isLoadingMore.set(false);
        }
        myOrderView.displayOrders(orders.orders);
        isLoadingNewData.set(false);
    }

    public void onDestroy() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            // The field is null afterwards, so nothing that adds a subscription may run after
            // onDestroy.
            compositeSubscription = null;
        }
    }

    public void scrolledToTheBottom() {
        // The compare-and-set lets only one load-more request run at a time, and it also blocks
        // the request while a first-page load is still pending.
        if (isLoadingNewData.compareAndSet(false, true)
                && isLoadingMore.get()) {
            myOrderView.displayProgress();
            // Incremented before buildPagingParam, so the request asks for the next page.
            page++;
            Observable<VenueOrders> orderObservable = ServerTask.getInstance()
                    .getVenueService()
                    .loadVenueOrders(header.getAccessToken(),
                            header.getClient(),
                            header.getExpiry(),
                            header.getuId(),
                            header.pinCode,
                            buildPagingParam());
            compositeSubscription.add(
                    orderObservable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(response -> myOrderView.hideProgress())
                            .subscribe(result -> {
                                        page = result.currentPages;
                                        if (result.currentPages < result.totalPages) {
                                            isLoadingMore.set(true);
                                        } else {
                                            isLoadingMore.set(false);
                                        }
                                        myOrderView.addData(result.orders);
                                    }, throwable -> {
                                        // Rolled back so the next scroll retries the same page.
                                        // For example, if page 2 fails, page returns to 1 and the
                                        // next scroll requests 2 again.
                                        page--;
                                        isLoadingNewData.set(false);
                                        myOrderView.displayError(throwable);
                                    },
                                    () -> isLoadingNewData.set(false)));
        }
    }

    /**
     * A new map is built for each request from the current perPage and page values.
     */
    private Map<String, Integer> buildPagingParam() {
        Map<String, Integer> params = new HashMap<>();
        params.put("per_page", perPage);
        params.put("page", page);
        return params;
    }
}

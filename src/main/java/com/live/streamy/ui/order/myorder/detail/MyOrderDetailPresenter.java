/*
 * Loads the paged order detail history for one venue order and feeds it to a MyOrderDetailView.
 * loadOrderDetail fetches and shows the first page, and scrolledToTheBottom then requests each
 * following page and appends it while the server reports more. Both requests run on the io
 * scheduler and deliver results on the Android main thread. They share the page counter, two
 * AtomicBoolean flags and one Subscription that onDestroy cancels. Paging stays blocked until the
 * first load has answered, because isLoadingNewData starts true.
 */
package com.live.streamy.ui.order.myorder.detail;

import com.live.streamy.BuildConfig;
import com.live.streamy.MainApplication;
import com.live.streamy.models.Header;
import com.live.streamy.models.VenueOrderDetail;
import com.live.streamy.models.VenueOrderItem;
import com.live.streamy.network.ServerTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyOrderDetailPresenter {
    private static final String TAG = "MyOrderDetailPresenter";

    private MyOrderDetailView myOrderDetailView;
    private VenueOrderItem venueOrderItem;
    /**
     * Guards against overlapping requests. Starting at true means scrolledToTheBottom does nothing
     * until loadOrderDetail's success or error path clears it.
     */
    private final AtomicBoolean isLoadingNewData = new AtomicBoolean(true);
    /**
     * True only while the last successful response had currentPages below totalPages, meaning
     * further pages exist.
     */
    private final AtomicBoolean isLoadingMore = new AtomicBoolean(false);
    /**
     * Holds the most recent request. Each new request replaces it, and onDestroy unsubscribes
     * whichever is current.
     */
    private Subscription subscription;

    private int perPage = BuildConfig.DEFAULT_VENUE_SEARCH_NUMBER;
    private int page = 1;
    private Header header;

    public MyOrderDetailPresenter(MyOrderDetailView myOrderDetailView, VenueOrderItem venueOrderItem) {
        this.myOrderDetailView = myOrderDetailView;
        this.venueOrderItem = venueOrderItem;
    }

    /**
     * Sends the value held in page, which is 1 unless an earlier response changed it, and shows
     * the full-screen loading state until an answer arrives.
     */
    public void loadOrderDetail() {
        myOrderDetailView.startLoading();

        subscription = ServerTask.getInstance().getVenueService().loadVenueOrdersDetail(venueOrderItem.id, buildPagingParam())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<VenueOrderDetail>() {
            @Override
            public void call(VenueOrderDetail venueOrderDetail) {
                loadOrderDetailHistorySuccessfully(venueOrderDetail);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                isLoadingNewData.set(false);
                myOrderDetailView.stopLoading();
                myOrderDetailView.displayError(throwable);
            }
        });
    }

    private void loadOrderDetailHistorySuccessfully(VenueOrderDetail venueOrderDetail) {
        myOrderDetailView.stopLoading();

        // isSuccess covers an application-level failure in a response that still arrived. Its
        // message goes to displayError, and page and isLoadingMore stay unchanged.
        if(venueOrderDetail.isSuccess()) {
            this.page = venueOrderDetail.currentPages;
            // For example, currentPages 2 of totalPages 5 leaves more to fetch and enables paging,
            // while 5 of 5 disables it.
            if (venueOrderDetail.currentPages < venueOrderDetail.totalPages) {
                isLoadingMore.set(true);
            } else {
                isLoadingMore.set(false);
            }

            myOrderDetailView.displayOrderDetailHistory(venueOrderDetail.orderDetails);
        } else {
            myOrderDetailView.displayError(new Exception(venueOrderDetail.getErrorMessage(MainApplication.getAppContext())));
        }

        isLoadingNewData.set(false);
    }

    public void onDestroy() {
        if(subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Called when the list reaches its end; it fetches the next page and appends it with addData
     * instead of replacing the list.
     */
    public void scrolledToTheBottom() {
        // compareAndSet claims the flag, so only one page request runs at a time. The onCompleted
        // or error action releases it.
        if (isLoadingNewData.compareAndSet(false, true)) {
            if (isLoadingMore.get()) {
                myOrderDetailView.displayProgress();

                // Incremented before the request so buildPagingParam sends the next page, e.g. 2
                // after page 1; both failure paths step it back.
                page++;

                subscription = ServerTask.getInstance().getVenueService()
                        .loadVenueOrdersDetail(venueOrderItem.id, buildPagingParam())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<VenueOrderDetail>() {
                            @Override
                            public void call(VenueOrderDetail venueOrderDetail) {
                                // Runs before the subscriber for every response, so the progress
                                // footer is hidden whether or not isSuccess holds.
                                myOrderDetailView.hideProgress();
                            }
                        })
                        .subscribe(new Action1<VenueOrderDetail>() {
                            @Override
                            public void call(VenueOrderDetail venueOrderDetail) {
                                if (!venueOrderDetail.isSuccess()) {
                                    page--;
                                    myOrderDetailView.displayError(new Exception(venueOrderDetail.getErrorMessage(MainApplication.getAppContext())));
                                    return;
                                }
                                // Taking the server's page number keeps the counter in step with
                                // what was actually returned.
                                page = venueOrderDetail.currentPages;
                                if (venueOrderDetail.currentPages < venueOrderDetail.totalPages) {
                                    isLoadingMore.set(true);
                                } else {
                                    isLoadingMore.set(false);
                                }

                                myOrderDetailView.addData(venueOrderDetail.orderDetails);

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The error handler hides progress itself, because doOnNext does
                                // not run for a failed request.
                                page--;
                                isLoadingNewData.set(false);
                                myOrderDetailView.hideProgress();
                                myOrderDetailView.displayError(throwable);
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                isLoadingNewData.set(false);
                            }
                        });
            }
        }
    }

    private Map<String, Integer> buildPagingParam() {
        Map<String, Integer> param = new HashMap<>();
        param.put("per_page", perPage);
        param.put("page", page);

        return param;
    }
}

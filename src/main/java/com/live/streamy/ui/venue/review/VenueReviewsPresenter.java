/*
 * Loads a venue's reviews page by page through Retrofit and RxJava and hands each page to a
 * VenueReviewsView. loadNextPage requests the page after the last one received.
 * handleReviewsResponse stores the server's current and total page numbers, which hasMoreEvents
 * compares, and passes the count and reviews to the view. Requests are collected so
 * clearOnPauseSubscription can cancel them, and a new one starts only when the previous one is no
 * longer subscribed.
 */
package com.live.streamy.ui.venue.review;

import com.live.streamy.eventbus.RxBus;
import com.live.streamy.models.VenueReviewsResponse;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;

import retrofit2.HttpException;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VenueReviewsPresenter {

    private static final int PAGE_SIZE = 20;

    VenueReviewsView mView;
    /**
     * Last page number the server reported; it is 0 before any response, so the first request asks
     * for page 1.
     */
    protected int currentEventsPage = 0;
    protected int totalPage = 0;
    protected long venueId = 0;

    ServerApi serverApi;
    RxBus mRxBus;
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();

    public VenueReviewsPresenter(VenueReviewsView view, long venueId) {

        this.venueId = venueId;
        mView = view;
        serverApi = ServerTask.getInstance().getServices();
        mRxBus = RxBus.getInstance();
    }

    public void loadNextPage() {
        loadReviews(currentEventsPage + 1);
    }

    Subscription loadReviewsSubscription;

    public void loadReviews(int pageIndex) {
        // skip while a previous request is still running
        if (loadReviewsSubscription != null) {
            synchronized (loadReviewsSubscription) {
                // A completed or canceled request is unsubscribed, so a new one may start. For
                // example, after clearOnPauseSubscription the next call goes ahead.
                if (!loadReviewsSubscription.isUnsubscribed()) {
                    return;
                }
            }
        }


        // A venue's own reviews by its id; without one (0), those of the signed-in organizer's venue.
        Observable<VenueReviewsResponse> request = venueId == 0
                ? serverApi.getVenueReviews(pageIndex, PAGE_SIZE)
                : serverApi.getVenueReviews(venueId, pageIndex, PAGE_SIZE).flatMap(result -> result.isError()
                        ? Observable.error(result.error())
                        : result.response().isSuccessful() ? Observable.just(result.response().body())
                        : Observable.error(new HttpException(result.response())));
        // The network call runs on the io scheduler and results come back on the main thread,
        // where the view may touch its widgets.
        loadReviewsSubscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleReviewsResponse(response);
                }, throwable -> {
                    throwable.printStackTrace();
                    mView.showGetReviewsErrorMessage(throwable);
                });

        mStopOnPauseSubscription.add(loadReviewsSubscription);
    }

    public void handleReviewsResponse(VenueReviewsResponse response) {

        currentEventsPage = response.currentPages;
        totalPage = response.totalPages;

        mView.setTotalReviewsCount(response.totalCount);
        mView.addReviewsData(response.reviews);
    }

    public boolean hasMoreEvents() {
        // For example, page 2 of 3 gives true and page 3 of 3 gives false. A total of 0, either
        // before any response or from an empty reply, also gives false.
        return (totalPage != 0 && currentEventsPage < totalPage);
    }

    public void clearOnPauseSubscription() {
        // clear unsubscribes running requests but keeps the composite usable for later ones,
        // unlike unsubscribe.
        mStopOnPauseSubscription.clear();
    }
}

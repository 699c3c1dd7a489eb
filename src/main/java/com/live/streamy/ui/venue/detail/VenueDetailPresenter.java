/*
 * Fetches a venue profile by id from the server API on an IO thread and hands the result or an
 * error to a VenueDetailView on the Android main thread. setVenueDetailView must be called before
 * a load completes, since both callbacks use the view.
 */
package com.live.streamy.ui.venue.detail;

import com.live.streamy.database.DatabaseManager;
import com.live.streamy.eventbus.RxBus;
import com.live.streamy.models.Venue;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VenueDetailPresenter {
    public static final String TAG = "VenueDetailPresenter";
    /**
     * Holds every load subscription; clear unsubscribes them all but leaves the composite usable
     * for later loads.
     */
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();
    ServerApi mServerApi = ServerTask.getInstance().getServices();
    DatabaseManager mDatabaseManager = DatabaseManager.getInstance();
    VenueDetailView mVenueDetailView;
    RxBus mRxBus = RxBus.getInstance();
    Subscription subscription;

    // Intentionally does nothing.
    public void checkFavoriteStatus(long venueId) {
    }

    public void loadVenueDetail(long venueId) {
        // Only the latest load is kept here, so a second call replaces the reference onDestroy
        // will cancel.
        subscription = mServerApi.getVenueProfileNew(venueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(venue -> handleVenueResponse(venue),
                throwable -> {
                throwable.printStackTrace();
                mVenueDetailView.showGetVenueErrorMessage();
        });

        mStopOnPauseSubscription.add(subscription);
    }

    public void handleVenueResponse(Venue venue) {
        // A null response counts as a failed load rather than empty data.
        if (venue == null) {
            mVenueDetailView.showGetVenueErrorMessage();
            return;
        }

        mVenueDetailView.fillVenueData(venue);
    }

    public void clearOnPauseSubscription() {
        mStopOnPauseSubscription.clear();
    }

    public void setVenueDetailView(VenueDetailView mVenueDetailView) {
        this.mVenueDetailView = mVenueDetailView;
    }

    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}

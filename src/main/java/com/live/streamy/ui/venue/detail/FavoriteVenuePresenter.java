/*
 * Sends a favorite request for a venue and reports the outcome to a FavoriteVenueView.
 * favoriteVenue shows a loading indicator over RxBus, runs the request on the IO scheduler and
 * handles the result on the main thread. There it hides the indicator and either sets the favorite
 * flag from the server status or restores the earlier state and shows the error. Each request is
 * tracked both in a pause-scoped CompositeSubscription and in the single field used by onDestroy.
 * setFavoriteVenueView must be called before any result arrives.
 */
package com.live.streamy.ui.venue.detail;

import com.live.streamy.database.DatabaseManager;
import com.live.streamy.eventbus.HideLoadingProgress;
import com.live.streamy.eventbus.RxBus;
import com.live.streamy.eventbus.ShowLoadingProgress;
import com.live.streamy.models.FavoriteVenueBody;
import com.live.streamy.models.FavoriteVenueResponse;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FavoriteVenuePresenter {

    public static final String TAG = FavoriteVenuePresenter.class.getSimpleName();
    Subscription subscription;
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();
    ServerApi mServerApi = ServerTask.getInstance().getServices();
    DatabaseManager mDatabaseManager = DatabaseManager.getInstance();
    RxBus mRxBus = RxBus.getInstance();
    FavoriteVenueView mFavoriteVenueView;

    /**
     * previousFavState is the state before this request and is handed back to the view only on
     * failure.
     */
    public void favoriteVenue(long venueId, boolean previousFavState) {
        mRxBus.post(new ShowLoadingProgress());
        subscription = mServerApi.favoriteVenue(new FavoriteVenueBody(venueId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((FavoriteVenueResponse response) -> {
                    mRxBus.post(new HideLoadingProgress());
                    // Only the exact status "favored" counts as favorite; any other status string
                    // yields false.
                    mFavoriteVenueView.setIsFavorite(venueId, response.status.equals("favored"));
                }, error -> {
                    mRxBus.post(new HideLoadingProgress());
                    error.printStackTrace();
                    mFavoriteVenueView.setToPreviousFavState(previousFavState);
                    mFavoriteVenueView.showFailedToFavoriteAVenueErrorMessage(error);
                });

        mStopOnPauseSubscription.add(subscription);
    }

    public void clearOnPauseSubscription() {
        // clear unsubscribes every pending request and empties the set, but the composite stays
        // usable for later requests.
        mStopOnPauseSubscription.clear();
    }

    public void setFavoriteVenueView(FavoriteVenueView favoriteVenueView) {
        this.mFavoriteVenueView = favoriteVenueView;
    }

    public void onDestroy() {
        // Only the most recent request is held in this field; earlier ones are reached only
        // through clearOnPauseSubscription.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

    }
}

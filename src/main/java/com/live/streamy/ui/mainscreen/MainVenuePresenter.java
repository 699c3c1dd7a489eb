package com.live.streamy.ui.mainscreen;

import rx.Subscription;

public class MainVenuePresenter {
    private Subscription geoSubscription;
    private MainVenueActivity mainVenueActivity;

    public MainVenuePresenter(MainVenueActivity mainVenueActivity) {
        this.mainVenueActivity = mainVenueActivity;
    }

    /**
     * Unsubscribes and forgets the subscription. A null subscription is skipped, so repeated stops
     * do nothing.
     */
    public void onStop() {
        unSubscribeSubscription(geoSubscription);
        geoSubscription = null;
    }

    private void unSubscribeSubscription(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}

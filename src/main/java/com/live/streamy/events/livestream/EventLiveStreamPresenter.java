/*
 * Fetches pages of live-streaming events from the venue service on an IO thread and delivers them
 * to an EventLiveStreamView on the main thread. Each loadEvents call cancels the previous request,
 * so only the latest page can reach the view. currentEventsPage is advanced only when a page
 * arrives, and loadNextPage builds on it. onDestroy cancels any pending request.
 */
package com.live.streamy.events.livestream;

import com.live.streamy.models.EventListResponse;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.model.SearchCriteria;
import com.live.streamy.ui.mainscreen.model.SearchParamVenueEvent;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EventLiveStreamPresenter {

    EventLiveStreamView mView;

    protected boolean isHotEvents;
    Subscription loadEventsSubscription;

    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();

    /**
     * Last page delivered successfully. It starts at 0, so the first loadNextPage requests page 1.
     */
    protected int currentEventsPage = 0;
    protected int totalPage = 0;

    protected long venueId = 0;

    public EventLiveStreamPresenter(EventLiveStreamView view) {
        mView = view;
    }

    public void loadEvents(int page) {
        mView.startLoading();
        // This writes the page into the shared SearchCriteria singleton, so other code reading it
        // sees this page too.
        SearchCriteria.getInstance().page = page;
        // Cancelling the earlier request keeps a slow stale response from overwriting the list for
        // the newer page.
        if (loadEventsSubscription != null) {
            loadEventsSubscription.unsubscribe();
        }
        loadEventsSubscription = ServerTask.getInstance().getVenueService().getEventFilter(SearchParamVenueEvent.getInstance().getParamBoolLiveStreaming(page))
                .subscribeOn(Schedulers.io())
                .map((EventListResponse response) -> {
                    // A null response reaches displayEventList as a null list rather than as an
                    // error.
                    if (response != null) {
                        return response.events;
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (listEvents) -> {
                            // Set only on success. If page 2 loaded and the request for page 3
                            // fails, this stays 2, and the next loadNextPage asks for page 3
                            // again.
                            currentEventsPage = page;
                            mView.stopLoading();
                            mView.displayEventList(listEvents);
                        },
                        (e) -> {
                            e.printStackTrace();
                            mView.stopLoading();
                            mView.displayError(e);
                        });
    }

    public void loadNextPage() {
        loadEvents(currentEventsPage+1);
    }

    public long getVenueId() {
        return venueId;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    /**
     * RxJava's CompositeSubscription.clear unsubscribes what it holds but leaves the composite
     * usable for new additions.
     */
    public void clearOnPauseSubscription(){
        mStopOnPauseSubscription.clear();
    }

    public void onDestroy(){
        if (loadEventsSubscription != null){
            loadEventsSubscription.unsubscribe();
            // Nulling the field means a later loadEvents starts without trying to cancel a
            // finished request.
            loadEventsSubscription = null;
        }
    }

}

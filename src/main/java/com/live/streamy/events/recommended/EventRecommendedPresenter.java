/*
 * Loads pages of events for an EventRecommendedView. loadEvents records the page in the shared
 * SearchCriteria and fetches events on an IO thread, using parameters built by
 * SearchParamVenueEvent. It maps the response to its event list, then on the main thread stops the
 * view's loading state and passes on either the list or the error. loadNextPage builds on the last
 * page that loaded successfully, and onDestroy cancels the latest request.
 */
package com.live.streamy.events.recommended;

import com.live.streamy.models.Event;
import com.live.streamy.models.EventListResponse;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.model.SearchCriteria;
import com.live.streamy.ui.mainscreen.model.SearchParamVenueEvent;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EventRecommendedPresenter {

    EventRecommendedView mView;
    Subscription loadEventsSubscription;

    /**
     * clearOnPauseSubscription calls clear, which unsubscribes whatever this holds while keeping
     * it usable for later additions.
     */
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();


    protected boolean isHotEvents;
    /**
     * Starts at 0, so the first loadNextPage asks for page 1.
     */
    protected int currentEventsPage = 0;
    protected int totalPage = 0;
    protected long venueId = 0;


    public EventRecommendedPresenter(EventRecommendedView view) {
        mView = view;
    }


    public void loadEvents(final int page) {
        mView.startLoading();

        SearchCriteria.getInstance().page = page;
        // Each call overwrites this field, so onDestroy can cancel only the most recent request.
        loadEventsSubscription = ServerTask.getInstance().getVenueService()
                .getEventFilter(SearchParamVenueEvent.getInstance().getParamBigEvent(page))
                .subscribeOn(Schedulers.io())
                .map(new Func1<EventListResponse, List<Event>>() {
                    @Override
                    public List<Event> call(EventListResponse responseBody) {
                        // A null body maps to a null list, and displayEventList receives that null
                        // unchanged.
                        if (responseBody != null) {
                            return responseBody.events;
                        } else {
                            return null;
                        }
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Event>>() {
                    @Override
                    public void call(List<Event> events) {
                        // The page is updated only on success, so after an error the next
                        // loadNextPage asks for the same page again.
                        currentEventsPage = page;
                        mView.stopLoading();
                        mView.displayEventList(events);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.stopLoading();
                        mView.displayError(throwable);
                    }
                });

    }


    public void loadNextPage() {
        loadEvents(currentEventsPage + 1);
    }


    public long getVenueId() {
        return venueId;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }


    public void clearOnPauseSubscription() {
        mStopOnPauseSubscription.clear();
    }

    /**
     * Unsubscribing stops the callbacks, so the view is not called after the presenter is
     * destroyed.
     */
    public void onDestroy() {
        if (loadEventsSubscription != null) {
            loadEventsSubscription.unsubscribe();
            loadEventsSubscription = null;
        }
    }
}

/*
 * Fetches event lists from the server and hands the results to a ListEventsView. Each public
 * getList* method asks the SearchParamVenueEvent singleton for a query map for one kind of list
 * and page. It sends that map to either the venue service's event-filter call or the my-events
 * call. Every request runs on the io scheduler and reports back on the Android main thread, ending
 * in handleEventsResponse or showGetEventsErrorMessage. Like/unlike and delete follow the same
 * threading but report through their own view callbacks. Only the latest list request is kept, so
 * onDestroy can cancel it.
 */
package com.live.streamy.ui.venue.event;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventListResponse;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.model.SearchParamVenueEvent;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ListEventsPresenter {

    private int listType;
    /**
     * Paging state read by hasMoreEvents; in this class currentEventsPage changes only through
     * setCurrentEventsPage.
     */
    protected int currentEventsPage = 0;
    protected int totalPage = 0;
    protected long venueId = 0;
    protected boolean isHotEvents;

    ListEventsView mView;
    Subscription loadEventsSubscription;
    /**
     * Each list request overwrites this reference, so it always points at the most recent one and
     * onDestroy can cancel only that one.
     */
    Subscription loadEventsSubscriptionNew;
    /**
     * Emptied by clearOnPauseSubscription; CompositeSubscription.clear unsubscribes its members
     * but leaves the container usable for new ones.
     */
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();

    public ListEventsPresenter(ListEventsView view) {
        mView = view;
        this.venueId = venueId;
        this.isHotEvents = isHotEvents;
        this.listType = listType;
    }

    /**
     * This wrapper and the ones after it up to getListFromCategory differ only in which
     * SearchParamVenueEvent builder fills the map for the given page. All of them go through
     * getListWithParams to the event-filter endpoint.
     */
    public void getAllList(int page) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamAll(page));
    }

    public void getListHot(int page) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamHot(page));
    }

    public void getListHotWithCustom(int page, Map<String, String> mapCustom) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamCustom(page, mapCustom));
    }

    public void getListToday(int page) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamToday(page));
    }

    public void getListLocation(int page, String location) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamLocation(page, location));
    }

    public void getListCountry(int page, String countryId) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamCountry(page, countryId));
    }

    public void getListLiveToday(int page) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamLiveStreaming(page));
    }

    public void getListLiveStreaming(int page) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamLiveStreaming(page));
    }

    public void getListClose(int page) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamClosed(page));
    }

    public void getListFromFilter(int page) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamFilterAdvance(page));
    }

    public void getListFromName(int page) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamFromName(page));
    }

    public void getListFromVenueId(long venueId, int page) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamFromVenueId(venueId, page));
    }

    public void getListFromCategory(int page, String catIds) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamCategoryIds(page, catIds));
    }

    /**
     * The my-event wrappers build their maps the same way but send them to getMyEvents, which
     * marks every returned event as the user's own.
     */
    public void getListMyEventAll(int page) {
        getMyEvents(SearchParamVenueEvent.getInstance().getParamDefault(page));
    }

    public void getListMyEventPublished(int page) {
        getMyEvents(SearchParamVenueEvent.getInstance().getParamPublished(page));
    }

    public void getListMyEventLive(int page) {
        getMyEvents(SearchParamVenueEvent.getInstance().getParamMyEventLive(page));
    }

    public void getListMyEventClosed(int page) {
        getMyEvents(SearchParamVenueEvent.getInstance().getParamMyEventClosed(page));
    }

    public void getListMyEventDraft(int page) {
        getMyEvents(SearchParamVenueEvent.getInstance().getParamMyEventDraft(page));
    }

    public void getListMyEventPending(int page) {
        getMyEvents(SearchParamVenueEvent.getInstance().getParamMyEventPending(page));
    }

    public void getListMyEventRejected(int page) {
        getMyEvents(SearchParamVenueEvent.getInstance().getParamMyEventRejected(page));
    }

    /**
     * Entry point for callers that build their own parameter map; it passes the map straight to
     * getListEvent.
     */
    public void getListWithParams(Map<String, String> mapParams) {
        getListEvent(mapParams);
    }

    private void getListVenue(Map<String, String> mapParams) {
    }

    private void getListEvent(Map<String, String> mapParams) {
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets both callbacks touch the view. A failure prints the stack trace and shows one
        // generic error message.
        loadEventsSubscriptionNew = ServerTask.getInstance().getVenueService()
                .getEventFilter(mapParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventListResponse -> handleEventsResponse(eventListResponse),
                        e -> {
                            e.printStackTrace();
                            mView.showGetEventsErrorMessage();
                        });
    }

    public void getMyEvents(Map<String, String> mapParams) {
        loadEventsSubscriptionNew =
                ServerTask.getInstance().getServices()
                        .getMyEvents(mapParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(eventListResponse -> {
                                    // Sets the flag on each item before the view receives the
                                    // list, so the view can tell the user's own events from
                                    // others.
                                    for (Event event : eventListResponse.events) {
                                        event.isItemMyEvent = true;
                                    }
                                    handleEventsResponse(eventListResponse);
                                },
                                e -> {
                                    e.printStackTrace();
                                    mView.showGetEventsErrorMessage();
                                });
    }

    /**
     * Takes no page or parameters, so the liked-events list is requested in one call and shares
     * the error path of the other list requests.
     */
    public void getListEventFavorite() {
        loadEventsSubscriptionNew = ServerTask.getInstance().getServices()
                .getEventsLike()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventListResponse -> {
                            handleEventsResponse(eventListResponse);
                        },
                        e -> {
                            e.printStackTrace();
                            mView.showGetEventsErrorMessage();
                        });
    }

    public void processLikeUnlike(long eventId, int position) {
        // The request body is a JSON object with the single field event_id, for example
        // {"event_id": 42}.
        JsonObject param = new JsonObject();
        param.addProperty("event_id", eventId);
        // This subscription is not stored, so onDestroy does not cancel it and a reply can still
        // reach the view afterwards.
        ServerTask.getInstance().getServices()
                .likeUnLikeEvent(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(likeOrUnLikeData -> {
                            String stt = likeOrUnLikeData.status;
                            // A null or empty status triggers neither callback. The status
                            // "favored" reports true, and any other non-empty value reports false,
                            // with position passed back unchanged so the view can update that row.
                            if (!TextUtils.isEmpty(stt)) {
                                if (likeOrUnLikeData.status.equals("favored")) {
                                    mView.onLikeOrUnLikeSuccess(true, position);
                                } else {
                                    mView.onLikeOrUnLikeSuccess(false, position);
                                }
                            }
                        },
                        e -> {
                            mView.onLikeOrUnLikeFailed(e);
                        });
    }

    public void deleteEvent(long eventId) {
        // Not stored either, so onDestroy does not cancel it; the success callback ignores the
        // response value and only signals completion.
        ServerTask.getInstance().getServices()
                .deleteEvent(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(input -> {
                            mView.onDeleteItemSuccess();
                        },
                        e -> {
                            mView.onDeleteItemFailed(e);
                        });
    }

    /**
     * Passes the whole response to the view and leaves currentEventsPage and totalPage unchanged.
     */
    public void handleEventsResponse(EventListResponse eventResponse) {
        mView.addEventsData(eventResponse);
    }

    public boolean hasMoreEvents() {
        // A totalPage of 0 yields false whatever the current page is. With currentEventsPage 2 and
        // totalPage 3 it returns true; at 3 of 3 it returns false.
        return (totalPage != 0 && currentEventsPage < totalPage);
    }

    public int getCurrentEventsPage() {
        return currentEventsPage;
    }

    public void setCurrentEventsPage(int currentEventsPage) {
        this.currentEventsPage = currentEventsPage;
    }

    public long getVenueId() {
        return venueId;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    /**
     * Call this when the screen pauses; it does not affect loadEventsSubscriptionNew.
     */
    public void clearOnPauseSubscription() {
        mStopOnPauseSubscription.clear();
    }

    public void onDestroy() {
        // Setting the field to null releases the reference and makes a repeated onDestroy skip the
        // unsubscribe.
        if (loadEventsSubscriptionNew != null) {
            loadEventsSubscriptionNew.unsubscribe();
            loadEventsSubscriptionNew = null;
        }
    }
}

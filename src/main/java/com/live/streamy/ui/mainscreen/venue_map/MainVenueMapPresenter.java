/*
 * Fetches venue and event lists from the venue service and passes the results to a
 * MainVenueMapView. Each public method builds a query map, mostly from the SearchParamVenueEvent
 * builders for page 1, and hands it to one of two private helpers. getRecommendedVenues builds its
 * map itself and calls the service directly. Every request runs on the io scheduler and delivers
 * its result or error on the Android main thread, so view callbacks can touch the UI. The
 * Subscription of the latest request is kept in a single shared field.
 */
package com.live.streamy.ui.mainscreen.venue_map;

import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.model.SearchCriteria;
import com.live.streamy.ui.mainscreen.model.SearchParamVenueEvent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainVenueMapPresenter {
    /**
     * Receives every result and error produced here; it is set once in the constructor.
     */
    private MainVenueMapView mainVenueMapView;
    /**
     * Each request overwrites this field, so it only ever refers to the most recently started
     * request.
     */
    private Subscription searchSubscription;

    public MainVenueMapPresenter(MainVenueMapView mainVenueMapView) {
        this.mainVenueMapView = mainVenueMapView;
    }

    /**
     * Paging comes from the SearchCriteria singleton, with the country fixed; for example perPage
     * 20 and page 1 become the strings "20" and "1" in the map.
     */
    public void getRecommendedVenues() {
        SearchCriteria searchCriteria = SearchCriteria.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("country", "UAE");
        paramsMap.put("per_page", Integer.toString(searchCriteria.perPage));
        paramsMap.put("page", Integer.toString(searchCriteria.page));

        // Work is subscribed on the io scheduler and observed on the main thread, so both lambdas
        // below run on the UI thread.
        searchSubscription = ServerTask.getInstance().getVenueService().getRecommendedVenues(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(venueListResponse -> {
                    // stopLoading runs in both the success and the error branch, so the loading
                    // state ends whatever the outcome.
                    mainVenueMapView.stopLoading();
                    mainVenueMapView.displayVenueList(venueListResponse.venues);
                }, throwable -> {
                    mainVenueMapView.stopLoading();
                    mainVenueMapView.displayError(throwable);
                });
    }

    /**
     * Every event query below asks for page 1; they differ only in which SearchParamVenueEvent
     * builder fills the map.
     */
    public void getAllEvent() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamDefault(1);
        getEventsWithParams(paramsMap);
    }

    public void getEventsHot() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamHot(1);
        getEventsWithParams(paramsMap);
    }

    public void getEvensToday() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamToday(1);
        getEventsWithParams(paramsMap);
    }

    /**
     * latLng is passed through unchanged to the location parameter builder.
     */
    public void getEvensLocation(String latLng) {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamLocation(1, latLng);
        getEventsWithParams(paramsMap);
    }

    public void getEventLiveToday() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamLiveStreaming(1);
        getEventsWithParams(paramsMap);
    }

    public void getEventLiveStreaming() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamLiveStreaming(1);
        getEventsWithParams(paramsMap);
    }

    public void getEventFromFilter() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamFilterAdvance(1);
        getEventsWithParams(paramsMap);
    }

    public void getEventFromName(String keyword) {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamFromName(1);
        getEventsWithParams(paramsMap);
    }

    public void getEventByCategory(String category) {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamCategoryIds(1, category);
        getEventsWithParams(paramsMap);
    }

    /**
     * Shared pipeline for all event queries: calls getEventFilter with the given map and forwards
     * only the events list to the view.
     */
    private void getEventsWithParams(Map<String, String> paramsMap) {
        searchSubscription = ServerTask.getInstance().getVenueService().getEventFilter(paramsMap)
                .subscribeOn(Schedulers.io())
                .map(eventListResponse -> {
                    // A null response is mapped to a null list, so displayEventResponse can
                    // receive null and must tolerate it.
                    if (eventListResponse != null) {
                        return eventListResponse.events;
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventList -> {
                    // Unlike getRecommendedVenues, neither branch of this pipeline calls
                    // stopLoading.
                    mainVenueMapView.displayEventResponse(eventList);
                }, throwable -> {
                    // The stack trace is printed before the error is forwarded, so failures are
                    // also visible in the log.
                    throwable.printStackTrace();
                    mainVenueMapView.displayError(throwable);
                });
    }

    /**
     * The venue queries mirror the event ones, using the same parameter builders and page 1, but
     * route through searchVenues instead of getEventFilter.
     */
    public void getAllVenues() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamDefault(1);
        getVenuesWithParams(paramsMap);
    }

    public void getVenuesHot() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamHot(1);
        getVenuesWithParams(paramsMap);
    }

    public void getVenuesToday() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamToday(1);
        getVenuesWithParams(paramsMap);
    }

    public void getVenuesLiveToday() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamLiveStreaming(1);
        getVenuesWithParams(paramsMap);
    }

    public void getVenuesLiveStreaming() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamLiveStreaming(1);
        getVenuesWithParams(paramsMap);
    }

    public void getVenuesFromFilter() {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamFilterAdvance(1);
        getVenuesWithParams(paramsMap);
    }

    public void getVenuesFromName(String keyword) {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamFromName(1);
        getVenuesWithParams(paramsMap);
    }

    public void getVenueLocation(String latLng) {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamLocation(1, latLng);
        getVenuesWithParams(paramsMap);
    }

    public void getVenueByCategory(String category) {
        Map<String, String> paramsMap =
                SearchParamVenueEvent.getInstance().getParamCategoryIds(1, category);
        getVenuesWithParams(paramsMap);
    }

    /**
     * Shared pipeline for all venue searches: calls searchVenues with the map and forwards only
     * the venues list.
     */
    private void getVenuesWithParams(Map<String, String> paramsMap) {
        searchSubscription = ServerTask.getInstance().getVenueService().searchVenues(paramsMap)
                .subscribeOn(Schedulers.io())
                .map(venueListResponse -> {
                    // As in the event pipeline, a null response is passed on to displayVenueList
                    // as a null list.
                    if (venueListResponse != null) {
                        return venueListResponse.venues;
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(venueList -> {
                    mainVenueMapView.displayVenueList(venueList);
                }, throwable -> {
                    throwable.printStackTrace();
                    // Errors reach the same displayError callback that the event and
                    // recommended-venue requests use.
                    mainVenueMapView.displayError(throwable);
                });
    }
}

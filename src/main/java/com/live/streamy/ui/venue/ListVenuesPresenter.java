/*
 * Fetches venue lists for a ListVenuesView with RxJava. Most public get methods build a query map
 * from the SearchParamVenueEvent singleton and pass it through getListWithParams to searchVenues,
 * while getVenuesLike calls a separate favourites endpoint. Requests run on the io scheduler, and
 * results come back on the Android main thread to handleVenueListResponse or, for favourites,
 * addVenuesData. Failures go to showGetVenuesErrorMessage. Every subscription made here joins
 * mStopOnDestroySubscription so onDestroy can cancel it, and the latest list subscription is also
 * kept in loadEventsSubscriptionNew.
 */
package com.live.streamy.ui.venue;

import com.google.gson.JsonObject;
import com.live.streamy.models.SearchVenueList;
import com.live.streamy.models.Venue;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.model.SearchParamVenueEvent;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ListVenuesPresenter {
    ListVenuesView mView;

    Subscription loadEventsSubscription;
    /**
     * Latest list subscription. Each getListVenues or getVenuesLike call overwrites it without
     * cancelling the previous one, which stays in the destroy group.
     */
    Subscription loadEventsSubscriptionNew;

    /**
     * Nothing in this class adds to this group.
     */
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();
    /**
     * Cancelled by onDestroy.
     */
    CompositeSubscription mStopOnDestroySubscription = new CompositeSubscription();
    /**
     * Paging counters read by hasMoreEvents; the request methods here never update them.
     */
    protected int currentEventsPage = 0;
    protected int totalPage = 0;
    protected long venueId = 0;
    protected boolean isHotEvents;
    private int listType;

    public ListVenuesPresenter(ListVenuesView view) {
        this.mView = view;
        this.venueId = venueId;
        this.isHotEvents = isHotEvents;
        this.listType = listType;
    }

    /**
     * This method and the hot, today and live methods take no page argument and always build a
     * page-1 query.
     */
    public void getAllList() {
        SearchParamVenueEvent searchParamVenueEvent = SearchParamVenueEvent.getInstance();
        Map<String, String> query = searchParamVenueEvent.getParamDefault(1);//default page =1
        getListWithParams(query);
    }

    public void getListHot() {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamHot(1));
    }

    public void getListToday() {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamToday(1));
    }

    public void getListLiveToday() {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamLiveStreaming(1));
    }

    public void getListLiveStreaming() {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamLiveStreaming(1));
    }

    /**
     * Page-aware requests: the caller's page number goes into the query.
     */
    public void getListFromFilter(int page) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamFilterAdvance(page));
    }

    public void getListFromName(int page) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamFromName(page));
    }

    public void getListLocation(int page, String cityCode) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamLocation(page, cityCode));
    }

    public void getListByCategories(int page, String categoryIds) {
        getListWithParams(SearchParamVenueEvent.getInstance().getParamCategoryIds(page, categoryIds));
    }

    private void getListWithParams(Map<String, String> query) {
        getListVenues(query);
    }

    //Get list venues
    private void getListVenues(Map<String, String> query) {
        // The observable is cold until subscribed: subscribeOn(io) runs the network call off the
        // main thread, and observeOn delivers the result to the view on the main thread, where
        // views may be touched.
        Observable<SearchVenueList> listObservable = ServerTask.getInstance()
                .getVenueService()
                .searchVenues(query);

        // Each request replaces the stored subscription and is also kept so onDestroy can cancel
        // all of them.
        loadEventsSubscriptionNew = listObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        searchVenueList -> mView.handleVenueListResponse(searchVenueList),
                        throwable -> {
                            throwable.printStackTrace();
                            mView.showGetVenuesErrorMessage();
                        }
                );
        mStopOnDestroySubscription.add(loadEventsSubscriptionNew);
    }

    /**
     * Favourites are delivered as a plain list through handleVenuesResponse, so the fragment's
     * paging state is not changed by them.
     */
    public void getVenuesLike() {
        Observable<SearchVenueList> listObservable = ServerTask.getInstance().getServices().getVenuesLike();
        loadEventsSubscriptionNew = listObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        venuesData -> handleVenuesResponse(venuesData.venues),
                        throwable -> {
                            throwable.printStackTrace();
                            mView.showGetVenuesErrorMessage();
                        }
                );
        mStopOnDestroySubscription.add(loadEventsSubscriptionNew);
    }

    /**
     * passCode is sent as the venue_id property. A successful response is ignored, and only
     * failures reach the view.
     */
    public void processLikeUnlike(long passCode, int position) {
        JsonObject params = new JsonObject();
        params.addProperty("venue_id", passCode);
        mStopOnDestroySubscription.add(ServerTask.getInstance().getServices().likeUnLikeEvent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateUserFavoriteEventsResponse -> {
                        },
                        throwable ->
                        {
                            mView.onLikeOrUnLikeFailed(throwable);
                        }));
    }

    public void handleVenuesResponse(List<Venue> response) {
        mView.addVenuesData(response);
    }

    public boolean hasMoreEvents() {
        boolean hasMore = false;
        // Example: page 2 of 5 gives true, while 5 of 5, or a totalPage of 0, gives false.
        if (totalPage != 0 && currentEventsPage < totalPage) {
            hasMore = true;
        }
        return hasMore;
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
     * clear() unsubscribes the members but leaves the group usable for later additions.
     */
    public void clearOnPauseSubscription() {
        mStopOnPauseSubscription.clear();
    }

    /**
     * Cancels the latest list request, then every tracked request. The group stays usable, so
     * requests started after this still run.
     */
    public void onDestroy() {
        if (loadEventsSubscriptionNew != null) {
            loadEventsSubscriptionNew.unsubscribe();
            loadEventsSubscriptionNew = null;
        }
        mStopOnDestroySubscription.clear();
    }
}

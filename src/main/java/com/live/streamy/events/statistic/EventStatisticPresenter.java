/*
 * Loads one event's statistics from the server and hands them to an EventStatisticView. setEventId
 * must be called before getEventStatistic, which posts a show-progress event on the RxBus, runs
 * the request off the main thread and returns to the main thread with either a result or an error.
 * Each outcome hides the progress indicator and then calls the view. Subscriptions are collected
 * so that the owner can cancel them.
 */
package com.live.streamy.events.statistic;

import android.content.Context;
import android.util.Log;

import com.live.streamy.database.DatabaseManager;
import com.live.streamy.eventbus.HideLoadingProgress;
import com.live.streamy.eventbus.RxBus;
import com.live.streamy.eventbus.ShowLoadingProgress;
import com.live.streamy.models.EventStatistic;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;
import com.live.streamy.rx.ResponseToObjectMapper;
import com.live.streamy.rx.ResultToResponseMapper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EventStatisticPresenter {
    public static final String TAG = EventStatisticPresenter.class.getSimpleName();

    RxBus mRxBus;
    /**
     * Holds every request started by getEventStatistic until clearOnPauseSubscription cancels
     * them.
     */
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();

    EventStatisticView mView;
    Context mContext;
    DatabaseManager mDatabaseManager;

    ServerApi mServerApi;

    /**
     * Stays 0 until setEventId is called, and a request made before then would ask for event 0.
     */
    long mEventId;

    public EventStatisticPresenter(Context context, EventStatisticView eventStatisticView) {
        mContext = context;
        mView = eventStatisticView;

        mRxBus = RxBus.getInstance();
        mDatabaseManager = DatabaseManager.getInstance();

        mServerApi = ServerTask.getInstance().getServices();
    }

    public void setEventId(long eventId) {
        mEventId = eventId;
    }

    public void getEventStatistic() {
        // Each request posts exactly one show event here, and whichever callback runs later posts
        // the matching hide event.
        mRxBus.post(new ShowLoadingProgress());

        // The network call runs on the io scheduler and passes through both mappers. A null
        // response becomes a null statistic instead of failing. Results are observed on the main
        // thread because the callbacks touch views.
        Subscription subscription = mServerApi.getEventStatistic(mEventId)
                .subscribeOn(Schedulers.io())
                .map(new ResultToResponseMapper<>())
                .map(new ResponseToObjectMapper<>())
                .map(response -> response != null ?
                        response.eventStatistic : null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            mRxBus.post(new HideLoadingProgress());
                            handleSuccessResponse(result);
                        },
                        error -> {
                            // The progress indicator is hidden on failure as well, so it never
                            // stays on screen after an error.
                            mRxBus.post(new HideLoadingProgress());
                            handleErrorResponse(error);
                        });

        // Kept so the fragment's onDestroyView can cancel it. clear, unlike unsubscribe, leaves
        // the composite usable for later requests.
        mStopOnPauseSubscription.add(subscription);
    }

    void handleSuccessResponse(EventStatistic eventStatistic) {
        mView.fillData(eventStatistic);
    }

    void handleErrorResponse(Throwable error) {
        Log.e(TAG, "handleErrorResponse", error);
        mView.showFailToGetStatisticMessage();
    }

    public void clearOnPauseSubscription(){
        mStopOnPauseSubscription.clear();
    }

}

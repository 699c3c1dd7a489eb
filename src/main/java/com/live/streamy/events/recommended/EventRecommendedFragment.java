/*
 * Shows featured events in a looping, scaling carousel. onViewCreated binds the views with
 * ButterKnife and sets up the layout manager and adapter. It then requests page 1 with 16 items
 * and the feature flag from the venue service, running the call on an IO thread and handling the
 * reply on the main thread. The loading view is shown during the request and hidden on both
 * success and failure. Tapping an item pauses the carousel's auto-play and onResume restarts it,
 * while onDestroyView cancels the request and releases the bindings.
 */
package com.live.streamy.events.recommended;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.leochuan.AutoPlayRecyclerView;
import com.leochuan.ScrollHelper;
import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventListResponse;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.adapter.EventRecommendedAdapter;
import com.live.streamy.utility.DimenUtil;
import com.live.streamy.utility.ScaleLayoutManagerCustom;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EventRecommendedFragment extends Fragment implements EventRecommendedAdapter.EventRecommendedListener {

    @BindView(R.id.fragment_event_recommended_loading_view)
    View loadingView;
    @BindView(R.id.fragment_event_recommended_rv_events)
    AutoPlayRecyclerView rvEvents;

    private EventRecommendedAdapter adapter;

    private Unbinder unbinder;

    private Subscription eventSubscription;

    private ScaleLayoutManagerCustom scaleLayoutManager;

    /**
     * Delay in milliseconds, used both for the first auto-scroll step and between later steps.
     */
    private final static int timeInterval = 1000;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_recommended, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Side items scale down to no less than 0.8 of full size. The spacing value is given in dp
        // and converted to pixels for the builder.
        scaleLayoutManager = new ScaleLayoutManagerCustom.Builder(
                getActivity(), DimenUtil.dpToPx(10, getActivity()))
                .setMinScale(0.8f)
                .setMoveSpeed(1.5f)
                .build();
        scaleLayoutManager.setMoveSpeed(1.5f);
        // Infinite mode lets the carousel keep scrolling past its last item instead of stopping.
        scaleLayoutManager.setInfinite(true);
        rvEvents.setLayoutManager(scaleLayoutManager);

        adapter = new EventRecommendedAdapter(this);
        rvEvents.setAdapter(adapter);

        getListEvent();

    }

    private void getListEvent() {

        loadingView.setVisibility(View.VISIBLE);

        // All query values are strings: page "1", per_page "16", feature "true". The log line runs
        // before feature is added, so it prints only the first two entries.
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(1));
        map.put("per_page", "16");
        Log.d("paramaaaa", map.toString());
        map.put("feature", String.valueOf(true));
        // The raw Action1 types mean both callbacks cast their argument, the success value to
        // EventListResponse and the error to Throwable.
        eventSubscription = ServerTask.getInstance().getVenueService().getEventFilter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onGetEventSuccess((EventListResponse) o);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable throwable = (Throwable) o;
                        throwable.printStackTrace();
                        onGetEventFailed(throwable);
                    }
                });
    }

    /**
     * The loading view is hidden first, whatever the data.
     */
    private void onGetEventSuccess(EventListResponse data) {
        loadingView.setVisibility(View.GONE);
        // A null response or an empty list leaves the adapter untouched, so any earlier list stays
        // on screen.
        if (data != null && !data.events.isEmpty()) {
            adapter.setData(data.events);
            // After new data, the carousel smooth-scrolls to the view at the current position, but
            // only if that view is already laid out.
            final View currentFocusView = scaleLayoutManager.findViewByPosition(scaleLayoutManager.getCurrentPosition());
            if (currentFocusView != null) {
                ScrollHelper.smoothScrollToTargetView(rvEvents, currentFocusView);
            }
        }


    }

    /**
     * Only the loading view is hidden here; the stack trace was already printed by the caller.
     */
    private void onGetEventFailed(Throwable throwable) {
        loadingView.setVisibility(View.GONE);

    }


    /**
     * Each run scrolls to the position after the current one and posts itself again after the same
     * delay. The loop has no stopping condition of its own.
     */
    private void initAutoScrollList() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvEvents.smoothScrollToPosition(scaleLayoutManager.getCurrentPosition() + 1);
                handler.postDelayed(this, timeInterval);
            }
        }, timeInterval);
    }


    @Override
    public void onEventREcommendedItemClick(int position, Event event) {

        // Pausing stops auto-play; onResume calls start to resume it.
        rvEvents.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // rvEvents is null before binding and after onDestroyView unbinds, so the check avoids
        // calling start on a missing view.
        if (rvEvents != null) {
            rvEvents.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before unbind keeps a late response from reaching loadingView or rvEvents
        // after they are set to null.
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }


}

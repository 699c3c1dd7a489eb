/*
 * Shows the calendar entries of one event in a RecyclerView that never scrolls itself, and loads
 * them from the server. newIntance stores the event. onViewCreated binds the views, restores the
 * event if needed, attaches an adapter over the current list and requests data only while that
 * list is empty. The request runs on an IO thread and delivers its result on the main thread,
 * either to the adapter or to an error path that shows a toast. onDestroyView cancels a request
 * still in flight, and a click on an entry opens EventCalendarDetailActivity.
 */
package com.live.streamy.events.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventCalendar;
import com.live.streamy.models.EventCalendarResponse;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.EventCalendarAdapter;
import com.live.streamy.utility.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventDetailEventCalendarFragment extends BaseFragment implements EventCalendarAdapter.EventCalendarListener {

    public static final String TAG = "EventDetailEventCalendarFragment";
    /**
     * This starts as an empty list, so the first view creation triggers a load. After a successful
     * load it holds the server's list, so a later view recreation on the same instance reuses that
     * list and skips the request. If the server returned an empty list, every view recreation
     * requests the data again.
     */
    private List<EventCalendar> eventCalendars = new ArrayList<>();
    private EventCalendarAdapter eventCalendarAdapter;
    private Event event;

    @BindView(R.id.fragment_event_detail_event_calendar_rv_ticket)
    RecyclerView rvTicket;

    private Subscription subscription;

    /**
     * The event is held in this field and in the fragment arguments, from which it is restored
     * after recreation. While it is null, loadEventCalendar returns without requesting anything.
     */
    public static EventDetailEventCalendarFragment newIntance(Event event) {
        EventDetailEventCalendarFragment fm = new EventDetailEventCalendarFragment();
        fm.event = event;
        Bundle bundle = new Bundle();
        // The key "event" must match the one read in onViewCreated.
        bundle.putSerializable("event", event);
        fm.setArguments(bundle);
        return fm;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_detail_event_calendar, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The field is null when the fragment was recreated without newIntance, for example after
        // a process restart. In that case the event comes back from the serialized arguments.
        if (event == null && getArguments() != null)
            event = (Event) getArguments().getSerializable("event");

        // Both scroll directions are disabled, so the RecyclerView itself never scrolls its items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        rvTicket.setLayoutManager(layoutManager);
        // The adapter starts with the same list object as the field, and gets the same event.
        eventCalendarAdapter = new EventCalendarAdapter(eventCalendars, event, this);
        rvTicket.setAdapter(eventCalendarAdapter);

        /**
         * Action load event calendar.
         */
        if (eventCalendars == null || eventCalendars.isEmpty())
            loadEventCalendar();
    }

    private void onGetEventCalendarSuccess(List<EventCalendar> eventCalendars) {
        // The field is replaced rather than filled, so the adapter must receive the new list
        // explicitly on the next line.
        this.eventCalendars = eventCalendars;
        eventCalendarAdapter.setEventCalendars(eventCalendars);
    }

    private void onGetEventCalendarFailed(Throwable throwable) {
        // The base class handles the error first. If onError returns true, the toast is skipped.
        if (super.onError(throwable))
            return;
        ToastUtils.showToast(getActivity(), "Cannot get ticket", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    /**
     * This does nothing while event is null, so a fragment created without an event shows an empty
     * list.
     */
    private void loadEventCalendar() {
        if (event == null)
            return;

        // The subscription is kept so onDestroyView can cancel it. A second call would overwrite
        // it, leaving only the newest request cancellable.
        subscription = ServerTask
                .getInstance()
                .getServices()
                .getEventCalendar(event.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((EventCalendarResponse response) -> {
                    onGetEventCalendarSuccess(response.eventCalendars);
                }, throwable -> {
                    throwable.printStackTrace();
                    onGetEventCalendarFailed(throwable);
                });
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a late response from reaching the adapter after the views are
        // gone.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * These listener callbacks have no work to do on this screen.
     */
    @Override
    public void onAccountActionFailed(Throwable e) {}

    @Override
    public void onEventCalendarItemClick(int idx, Event event) {
        Intent ticketDetailIntent = new Intent(getActivity(), EventCalendarDetailActivity.class);
        ticketDetailIntent.putExtra("page_id", idx);
        ticketDetailIntent.putExtra("event_data", event);
        getActivity().startActivity(ticketDetailIntent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {}
}

/*
 * Edits an event's list of ticket pricings and saves the whole event on the server.
 * updateListEventTicket must run first: it stores the EventWrapper and fills the adapter from the
 * event's pricings. processCreateUpdateNewEvent then copies the adapter's list back into the event
 * and either creates or updates it, with a progress dialog shown meanwhile. Both requests run on
 * the io scheduler and deliver on the main thread. They then close all dialogs and report the
 * outcome to the listener, and onDestroy unsubscribes the pending request.
 */
package com.live.streamy.events.myevent.create_edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.events.myevent.ticketClass.TicketClassActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventWrapper;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.adapter.CreateEditTicketAdapter;
import com.live.streamy.utility.DialogUtil;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateEditEventTicketFragment extends Fragment {
    /**
     * Starts empty in onCreateView and holds the rows being edited. Its list is read back when the
     * event is saved.
     */
    public CreateEditTicketAdapter adapter;
    @BindView(R.id.add_ticket_class_fab)
    FloatingActionButton addTicketClassFab;
    private CreateEditEventTicketListener listener;
    private View rootView;
    @BindView(R.id.fragment_create_edit_event_page_ticket_list)
    RecyclerView rvTicket;
    /**
     * Holds only the most recent create or update request, and onDestroy unsubscribes only that
     * one.
     */
    private Subscription searchSubscription;
    /**
     * Null until updateListEventTicket runs, and processCreateUpdateNewEvent dereferences it
     * without a check.
     */
    private EventWrapper eventWrapper;

    /**
     * The listener is kept only in a field, not in the arguments Bundle. When the system recreates
     * the fragment, onAttach takes it from the parent fragment or host activity if they implement it.
     */
    public static CreateEditEventTicketFragment newInstance(CreateEditEventTicketListener listener) {
        CreateEditEventTicketFragment detailTicketSalesMyEventFragment = new CreateEditEventTicketFragment();
        detailTicketSalesMyEventFragment.listener = listener;
        return detailTicketSalesMyEventFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a listener given to newInstance; otherwise it prefers the parent fragment over the
        // host activity. If neither implements the interface, the field stays null and server
        // results reach no one.
        if (listener == null) {
            if (getParentFragment() instanceof CreateEditEventTicketListener) {
                listener = (CreateEditEventTicketListener) getParentFragment();
            } else if (context instanceof CreateEditEventTicketListener) {
                listener = (CreateEditEventTicketListener) context;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_create_edit_event_page_ticket, container, false);
        ButterKnife.bind(this, this.rootView);
        // The adapter must exist before updateListEventTicket calls setData, so that method may
        // run only after the view is created.
        this.adapter = new CreateEditTicketAdapter(new ArrayList<>());
        this.rvTicket.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.rvTicket.setItemAnimator(new DefaultItemAnimator());
        this.rvTicket.setAdapter(this.adapter);
        return this.rootView;
    }

    @OnClick({R.id.fragment_create_edit_event_page_ticket_btn_add})
    public void actionBtnAdd() {
        this.adapter.addNewTicket();
    }

    public void processCreateUpdateNewEvent() {
        // Edits are sent as eventPricingsAttributes, while the list was loaded from eventPricings,
        // so the adapter's current rows replace what is sent.
        eventWrapper.event.eventPricingsAttributes = adapter.getListEventPricings();

        // An id of 0 is treated as a new event. For example, id 0 calls createNewEvent, while id
        // 42 calls updateEvent(42, eventWrapper).
        if (eventWrapper.event.id == 0) {
            DialogUtil.showProgressDialog(getActivity(), "Create event...");

            createEvent();
        } else {
            DialogUtil.showProgressDialog(getActivity(), "Update event...");

            updateEvent(eventWrapper.event.id);
        }
    }

    private void createEvent() {
        searchSubscription = ServerTask.getInstance().getServices().createNewEvent(eventWrapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                            // Closes the progress dialog opened in processCreateUpdateNewEvent
                            // before the listener reacts, on success and on error alike.
                            DialogUtil.dismissAllDialog();
                            if (listener != null) {
                                listener.onCreateEventSuccess(event);
                            }
                        },
                        error -> {
                            DialogUtil.dismissAllDialog();
                            if (listener != null) {
                                listener.onCreateEventError(error);
                            }
                        });
    }

    private void updateEvent(long eventId) {
        searchSubscription = ServerTask.getInstance().getServices().updateEvent(eventId, eventWrapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                            // An update also reports through onCreateEventSuccess and
                            // onCreateEventError, so the listener gets the same callbacks for both
                            // paths.
                            DialogUtil.dismissAllDialog();
                            if (listener != null) {
                                listener.onCreateEventSuccess(event);
                            }
                        },
                        error -> {
                            DialogUtil.dismissAllDialog();
                            if (listener != null) {
                                listener.onCreateEventError(error);
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchSubscription != null) {
            // Unsubscribing stops a late server reply from calling back into a destroyed fragment.
            searchSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.add_ticket_class_fab})
    public void addTicketClass() {
        // The activity is started from the host activity, so the result with code 999 is delivered
        // to that activity's onActivityResult.
        getActivity().startActivityForResult(new Intent(getActivity(), TicketClassActivity.class), 999);
    }

    public void updateListEventTicket(EventWrapper eventWrapper) {
        this.eventWrapper = eventWrapper;
        // Replaces the adapter's rows with the event's current pricings.
        adapter.setData(eventWrapper.event.eventPricings);
    }

    /**
     * Receives the saved Event on success or the request error, from either a create or an update.
     */
    public interface CreateEditEventTicketListener {
        void onCreateEventSuccess(Event event);

        void onCreateEventError(Throwable error);
    }
}

/*
 * Shows the ticket choices for one event calendar entry, either as a scrollable list of
 * reservations or, when the calendar has a seat plan, as a child seat-plan fragment placed in a
 * frame container. The static factory stores the calendar, reservations, event, list position and
 * an outer listener straight into fields, and onViewCreated reads them to choose and build one of
 * the two views. Cart additions from the list adapter are passed on to the outer listener. Seat
 * add and remove messages arrive through an EventBus subscriber on the main thread and are shown
 * as toasts.
 */
package com.live.streamy.events.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventCalendar;
import com.live.streamy.models.Reservation;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.ReservationAdapter;
import com.live.streamy.utility.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventReservationListFragment extends BaseFragment implements ReservationAdapter.ReservationAdapterListener {

    public EventCalendar currentEventCalendar;
    private List<Reservation> reservations;
    public Event event;
    /**
     * Position of this page's reservation list, passed unchanged to the seat-plan fragment and not
     * otherwise read here.
     */
    public int posReservationList;

    @BindView(R.id.fragment_event_calendar_ticket_rv_reservation)
    RecyclerView rvReservation;

    @BindView(R.id.fragment_event_calendar_ticket_seat_container)
    FrameLayout seatContainer;

    private ReservationAdapter reservationAdapter;

    /**
     * Outer listener that receives cart additions; it is set only by newIntance.
     */
    private ReservationAdapter.ReservationAdapterListener reservationAdapterListener;

    /**
     * Fills the fields directly rather than through an arguments bundle, so a copy recreated by
     * the framework with the no-argument constructor starts with all of them null.
     */
    public static EventReservationListFragment newIntance(EventCalendar currentEventCalendar, int posReservationList,
                                                          List<Reservation> reservations,
                                                          Event event,
                                                          ReservationAdapter.ReservationAdapterListener
                                                                  adapterListener) {
        EventReservationListFragment fragment = new EventReservationListFragment();
        fragment.currentEventCalendar = currentEventCalendar;
        fragment.reservations = reservations;
        fragment.event = event;
        fragment.posReservationList = posReservationList;
        fragment.reservationAdapterListener = adapterListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reservation_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // With no calendar nothing is built, and both views keep the visibility the layout gives
        // them.
        if (currentEventCalendar == null) {
            return;
        }
        // Exactly one of the two views is made visible; the seat-plan branch never creates
        // reservationAdapter, so it stays null in that mode.
        if (currentEventCalendar.gotSeatPlan) {
            rvReservation.setVisibility(View.GONE);
            seatContainer.setVisibility(View.VISIBLE);
            this.initSeatPlan();
        } else {
            seatContainer.setVisibility(View.GONE);
            rvReservation.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rvReservation.setLayoutManager(layoutManager);
            // The adapter gets this fragment as its listener, not the outer one, so cart taps come
            // back through onReservationItemToCart below.
            reservationAdapter = new ReservationAdapter(currentEventCalendar.id,
                    currentEventCalendar.start_time,
                    currentEventCalendar.end_time,
                    this.reservations, event, ReservationAdapter.LIST_TICKET_CALENDAR,
                    this);
            rvReservation.setAdapter(reservationAdapter);
        }
    }

    /**
     * Has effect only in list mode; in seat-plan mode no adapter exists and the call does nothing.
     */
    public void clearQuantityReservation() {
        if (reservationAdapter != null) {
            reservationAdapter.clearQuantityReservation();
        }
    }

    /**
     * Needs currentEventCalendar to be non-null; replace swaps out any seat-plan fragment already
     * in the container instead of adding a second one.
     */
    public void initSeatPlan() {
        EventSeatPlanFragment fragment = EventSeatPlanFragment
                .newIntance(this.currentEventCalendar.id, this.reservations,
                        this.event, this.currentEventCalendar.start_time,
                        this.currentEventCalendar.end_time, this.posReservationList);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_event_calendar_ticket_seat_container, fragment)
                .commit();
    }

    /**
     * Runs on the main thread whatever thread posted the message, so it can show toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReservationSeat(EventSeatPlanFragment.EventSeatPlanEventBus
                                               eventSeatPlanEventBus) {
        // Messages with a null or empty id are dropped; a non-numeric id makes Long.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(eventSeatPlanEventBus.reservationId)) {
            return;
        }
        // A true isAddItem goes to the add handler and false to the subtract handler, so id "42"
        // with isAddItem false shows "Event list sub: 42".
        if (eventSeatPlanEventBus.isAddItem) {
            this.onAddReservationSeat(Long.valueOf(eventSeatPlanEventBus.reservationId));
        } else {
            this.onSubReservationSeat(Long.valueOf(eventSeatPlanEventBus.reservationId));
        }
    }

    @Override
    public void onValidatePasscodeClientSuccess(String reservationId) {

    }

    public void onAddReservationSeat(long reservationId) {
        ToastUtils.showToast(getActivity(), "Event list add: " + reservationId,
                R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink,
                R.color.white, Toast.LENGTH_SHORT);
    }

    public void onSubReservationSeat(long reservationId) {
        ToastUtils.showToast(getActivity(), "Event list sub: " + reservationId,
                R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink,
                R.color.white, Toast.LENGTH_SHORT);
    }

    /**
     * Passes the reservation unchanged to the listener given to newIntance.
     */
    @Override
    public void onReservationItemToCart(Reservation reservation) {
        reservationAdapterListener.onReservationItemToCart(reservation);
    }
}

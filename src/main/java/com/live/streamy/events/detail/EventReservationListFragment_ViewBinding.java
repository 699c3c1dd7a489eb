/*
 * Binds and releases the two views of EventReservationListFragment for ButterKnife: the
 * constructor looks up the reservation RecyclerView and the seat FrameLayout in the inflated view
 * by id and assigns them to the target's fields, and unbind sets those fields back to null. The
 * constructor must run before unbind, and unbind can succeed only once.
 */
package com.live.streamy.events.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventReservationListFragment_ViewBinding<T extends EventReservationListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public EventReservationListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has
        // another type, and the quoted field name goes into that error.
        target.rvReservation = Utils.findRequiredViewAsType(source, R.id.fragment_event_calendar_ticket_rv_reservation, "field 'rvReservation'", RecyclerView.class);
        target.seatContainer = Utils.findRequiredViewAsType(source, R.id.fragment_event_calendar_ticket_seat_container, "field 'seatContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding is released at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvReservation = null;
        target.seatContainer = null;

        this.target = null;
    }
}

/*
 * Wires one event card's views into an EventsAdapter.ListEventHolder and removes that wiring
 * again. The constructor looks up each view by id in the inflated row and stores it in the
 * holder's fields. It also hooks the row container and the like toggle to the holder's
 * onEventWrapperClick and onActionBtnLike. unbind is meant to run once, after the constructor: it
 * nulls every holder field, detaches both click listeners and clears target, so a second call
 * throws IllegalStateException.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventsAdapter$ListEventHolder_ViewBinding<T extends EventsAdapter.ListEventHolder> implements Unbinder {
    /**
     * Holder whose fields are filled; becoming null is the marker unbind checks to detect that
     * bindings were already cleared.
     */
    protected T target;

    /**
     * The two clickable views are kept here because unbind nulls target.eventItem and
     * target.tgLike first and still has to remove their listeners afterwards.
     */
    private View eventItemClickView;
    private View likeClickView;

    @UiThread
    public EventsAdapter$ListEventHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.imEvent = Utils.findRequiredViewAsType(source, R.id.event_item_im_logo, "field 'imEvent'", ImageView.class);
        View view;
        // If the id is missing from the row, the lookup throws, and this text naming the field and
        // method goes into the error message.
        view = Utils.findRequiredView(source, R.id.event_item_layout_container, "field 'eventItem' and method 'onEventWrapperClick'");
        target.eventItem = view;
        eventItemClickView = view;
        // A debouncing listener lets only the first of several taps that arrive together reach
        // onEventWrapperClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEventWrapperClick();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.event_item_tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.event_item_tv_price, "field 'tvPrice'", TextView.class);
        target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.event_item_tv_current_price, "field 'tvCurrentPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.event_item_btn_like, "field 'tgLike' and method 'onActionBtnLike'");
        // The same view is checked to be a ToggleButton for the holder's field, while
        // likeClickView keeps it as a plain View for the listener.
        target.tgLike = Utils.castView(view, R.id.event_item_btn_like, "field 'tgLike'", ToggleButton.class);
        likeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionBtnLike();
            }
        });
        target.layoutPrice = Utils.findRequiredView(source, R.id.event_item_layout_price, "field 'layoutPrice'");
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.event_item_tv_from, "field 'tvFrom'", TextView.class);
        target.tvAgeRetricted = Utils.findRequiredViewAsType(source, R.id.event_item_tv_age_retricted, "field 'tvAgeRetricted'", TextView.class);
        target.tvTicketStatus = Utils.findRequiredViewAsType(source, R.id.event_item_tv_ticket_status, "field 'tvTicketStatus'", TextView.class);
        target.rvGoing = Utils.findRequiredViewAsType(source, R.id.event_item_rv_going, "field 'rvGoing'", RecyclerView.class);
        target.tvTotalGoing = Utils.findRequiredViewAsType(source, R.id.event_item_tv_total_going, "field 'tvTotalGoing'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.event_item_tv_start_time, "field 'tvStartTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since target is set to null at the end of this method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imEvent = null;
        target.eventItem = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvCurrentPrice = null;
        target.tgLike = null;
        target.layoutPrice = null;
        target.tvFrom = null;
        target.tvAgeRetricted = null;
        target.tvTicketStatus = null;
        target.rvGoing = null;
        target.tvTotalGoing = null;
        target.tvStartTime = null;

        // Listeners are cleared so that a detached row no longer calls back into the holder.
        eventItemClickView.setOnClickListener(null);
        eventItemClickView = null;
        likeClickView.setOnClickListener(null);
        likeClickView = null;

        this.target = null;
    }
}

/*
 * Wires the views of a calendar-date row into its view holder, and routes taps on the row
 * container to the holder's actionItemClick. The constructor looks up each required view in the
 * source root and assigns it to a field of the holder. The container view is also kept here, so
 * that unbind can remove its listener later. unbind clears every field it set. A second call to
 * unbind throws, because target is already null by then.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventCalendarDateAdapter$EventCalendarDateViewHolder_ViewBinding<T extends EventCalendarDateAdapter.EventCalendarDateViewHolder> implements Unbinder {
    protected T target;

    private View layoutItemView;

    @UiThread
    public EventCalendarDateAdapter$EventCalendarDateViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvDayOfWeek = Utils.findRequiredViewAsType(source, R.id.event_calendardate_tv_day_of_week, "field 'tvDayOfWeek'", TextView.class);
        target.tvDayAndMonth = Utils.findRequiredViewAsType(source, R.id.event_calendardate_tv_day_and_month, "field 'tvDayAndMonth'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.event_calendardate_item_tv_start_time, "field 'tvStartTime'", TextView.class);

        // A single lookup serves both the layoutContainer field and the click handler, so the same
        // view is cast to LinearLayout and also given the listener.
        View view = Utils.findRequiredView(source, R.id.event_calendardate_layout_item, "field 'layoutContainer' and method 'actionItemClick'");
        target.layoutContainer = Utils.castView(view, R.id.event_calendardate_layout_item, "field 'layoutContainer'", LinearLayout.class);
        layoutItemView = view;
        // ButterKnife's debouncing listener keeps rapid repeated taps from each calling
        // actionItemClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionItemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind: target is nulled at the end, so the second call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDayOfWeek = null;
        target.tvDayAndMonth = null;
        target.tvStartTime = null;
        target.layoutContainer = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // anonymous listener that captures target.
        layoutItemView.setOnClickListener(null);
        layoutItemView = null;

        this.target = null;
    }

}

/*
 * Binds CheckInStatisticsActivity's fields to views in the source layout and routes clicks on the
 * back button and the order-checking view to goBack and goToOrderChecking. The constructor looks
 * up each view by id and keeps the two clicked views in fields. unbind can then remove their
 * listeners and clear every reference, after which this binding cannot be used again.
 */
package com.live.streamy.events.checkInStatistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.ui.view.PercentCircleView;

public class CheckInStatisticsActivity_ViewBinding<T extends CheckInStatisticsActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    private View view2131428291;

    private View view2131428776;

    @UiThread
    public CheckInStatisticsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the quoted field or method when the id is missing
        // or the view has a different type.
        target.percentCircleView = Utils.findRequiredViewAsType(source, R.id.pcv_tickets_percent, "field 'percentCircleView'", PercentCircleView.class);
        view = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_btn_back, "field 'backButton' and method 'goBack'");
        target.backButton = Utils.castView(view, R.id.fragment_public_profile_detail_btn_back, "field 'backButton'", ImageView.class);
        // The same view is both the backButton field and the click source, so it is kept here for
        // unbind.
        view2131428291 = view;
        // The debouncing listener drops a click that arrives while an earlier click is still
        // pending, so a quick double tap calls goBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        target.eventNameTv = Utils.findRequiredViewAsType(source, R.id.event_name_tv, "field 'eventNameTv'", TextView.class);
        target.totalTicketsTv = Utils.findRequiredViewAsType(source, R.id.total_tickets_tv, "field 'totalTicketsTv'", TextView.class);
        target.ticketsDetailRv = Utils.findRequiredViewAsType(source, R.id.ticket_details_rv, "field 'ticketsDetailRv'", RecyclerView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.view_group, "field 'relativeLayout'", LinearLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.no_tickets_avaiable_layout, "field 'emptyLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.order_checking_tv, "method 'goToOrderChecking'");
        view2131428776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToOrderChecking();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of failing on the already cleared listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.percentCircleView = null;
        target.backButton = null;
        target.eventNameTv = null;
        target.totalTicketsTv = null;
        target.ticketsDetailRv = null;
        target.relativeLayout = null;
        target.emptyLayout = null;

        // Removing the listeners drops their references to target, which the anonymous classes
        // hold.
        view2131428291.setOnClickListener(null);
        view2131428291 = null;
        view2131428776.setOnClickListener(null);
        view2131428776 = null;
        this.target = null;
    }
}

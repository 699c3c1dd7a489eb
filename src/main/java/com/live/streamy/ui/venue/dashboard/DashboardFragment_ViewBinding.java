/*
 * Looks up the dashboard fragment's ratings, total revenue, tickets and turnout views and its
 * loading bar inside a given root view, and stores them in the fragment's fields; unbind sets
 * those fields back to null. The constructor must run on the UI thread after the layout exists.
 * Unbind may be called only once, because a second call finds the target already null and throws.
 */
package com.live.streamy.ui.venue.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.ui.view.RatingsView;
import com.live.streamy.ui.view.TicketsView;
import com.live.streamy.ui.view.TotalRevenueView;
import com.live.streamy.ui.view.TurnOutView;

public class DashboardFragment_ViewBinding<T extends DashboardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DashboardFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field if the id is missing
    // or the view is of another type.
    target.mRvRating = Utils.findRequiredViewAsType(source, R.id.rv_ratings, "field 'mRvRating'", RatingsView.class);
    target.mTrvTotalRevenue = Utils.findRequiredViewAsType(source, R.id.trv_total_revenue, "field 'mTrvTotalRevenue'", TotalRevenueView.class);
    target.mTsvTickets = Utils.findRequiredViewAsType(source, R.id.tsv_tickets, "field 'mTsvTickets'", TicketsView.class);
    target.mTovTurnOut = Utils.findRequiredViewAsType(source, R.id.tov_turn_out, "field 'mTovTurnOut'", TurnOutView.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvRating = null;
    target.mTrvTotalRevenue = null;
    target.mTsvTickets = null;
    target.mTovTurnOut = null;
    target.loadingBar = null;

    this.target = null;
  }
}

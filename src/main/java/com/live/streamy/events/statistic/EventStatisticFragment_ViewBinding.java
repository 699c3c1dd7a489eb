/*
 * ButterKnife binding for EventStatisticFragment that looks up the five statistic labels in the
 * inflated layout and assigns them to the fragment's fields. unbind sets those fields to null
 * again and detaches the fragment.
 */
package com.live.streamy.events.statistic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventStatisticFragment_ViewBinding<T extends EventStatisticFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EventStatisticFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view is not a TextView.
    target.mTVPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTVPrice'", TextView.class);
    target.mTVTicketSold = Utils.findRequiredViewAsType(source, R.id.tv_ticket_sold, "field 'mTVTicketSold'", TextView.class);
    target.mTVTicketAvailable = Utils.findRequiredViewAsType(source, R.id.tv_ticket_available, "field 'mTVTicketAvailable'", TextView.class);
    target.mTVShowedUp = Utils.findRequiredViewAsType(source, R.id.tv_showed_up, "field 'mTVShowedUp'", TextView.class);
    target.mTVRevenue = Utils.findRequiredViewAsType(source, R.id.tv_revenue, "field 'mTVRevenue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind call throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVPrice = null;
    target.mTVTicketSold = null;
    target.mTVTicketAvailable = null;
    target.mTVShowedUp = null;
    target.mTVRevenue = null;

    this.target = null;
  }
}

/*
 * Looks up the fragment's three views by id in the inflated layout and assigns them to its fields,
 * then clears those fields again on unbind so the views are not held after use.
 */
package com.live.streamy.events.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventSeatPlanFragment_ViewBinding<T extends EventSeatPlanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EventSeatPlanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is missing from the layout or the view has another
    // type.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.fragment_event_seat_plan_wv_content, "field 'wvContent'", WebView.class);
    target.loadingContent = Utils.findRequiredView(source, R.id.fragment_event_seat_plan_loading_view, "field 'loadingContent'");
    target.rvReservation = Utils.findRequiredViewAsType(source, R.id.fragment_event_seat_plan_rv_reservation, "field 'rvReservation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvContent = null;
    target.loadingContent = null;
    target.rvReservation = null;

    this.target = null;
  }
}

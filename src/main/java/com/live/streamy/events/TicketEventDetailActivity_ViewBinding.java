/*
 * Looks up the ticket RecyclerView in the given view and assigns it to the activity's rvTicket
 * field, then clears that field in unbind(). A missing view makes the constructor throw at bind
 * time instead of leaving the field null.
 */
package com.live.streamy.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class TicketEventDetailActivity_ViewBinding<T extends TicketEventDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TicketEventDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.activity_ticket_event_detail_rv_ticket, "field 'rvTicket'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind() nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvTicket = null;

    this.target = null;
  }
}

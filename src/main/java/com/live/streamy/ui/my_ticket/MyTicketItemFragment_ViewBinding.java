/*
 * Looks up nine views of MyTicketItemFragment under the given root, each by id and checked against
 * its expected type, and assigns them to the fragment's fields. unbind sets the same nine fields
 * to null and drops the target.
 */
package com.live.streamy.ui.my_ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class MyTicketItemFragment_ViewBinding<T extends MyTicketItemFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyTicketItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_item_tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_item_tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.fragment_my_event_ticket_item_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_item_address, "field 'tvAddress'", TextView.class);
    target.imQRcode = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_item_im_qr_code, "field 'imQRcode'", ImageView.class);
    target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTicketNumber = Utils.findRequiredViewAsType(source, R.id.tv_ticket_number, "field 'tvTicketNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the view fields stops the fragment from holding views that belong to a destroyed
    // layout.
    target.tvCustomerName = null;
    target.tvEventName = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.imQRcode = null;
    target.tvTicketType = null;
    target.tvSeat = null;
    target.tvPrice = null;
    target.tvTicketNumber = null;

    // Dropping target both releases the fragment and marks this binding as cleared.
    this.target = null;
  }
}

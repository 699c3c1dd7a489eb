/*
 * Connects a CartAdapter.CartViewHolder to its row layout. The constructor finds the event name,
 * logo, checkbox and reservation list views inside the source view and stores them in the holder's
 * fields, and unbind clears those fields again.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class CartAdapter$CartViewHolder_ViewBinding<T extends CartAdapter.CartViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CartAdapter$CartViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error message.
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.cart_item_new_event_name, "field 'tvEventName'", TextView.class);
    target.imLogo = Utils.findRequiredViewAsType(source, R.id.cart_item_new_event_logo, "field 'imLogo'", ImageView.class);
    target.tgCheck = Utils.findRequiredViewAsType(source, R.id.cart_item_new_cb_check, "field 'tgCheck'", CheckBox.class);
    target.rvReservation = Utils.findRequiredViewAsType(source, R.id.cart_item_new_rv_reservation, "field 'rvReservation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Since target is nulled at the end of unbind, a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEventName = null;
    target.imLogo = null;
    target.tgCheck = null;
    target.rvReservation = null;

    this.target = null;
  }
}

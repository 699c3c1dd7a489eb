/*
 * Connects a CartTicketAdapter.CartTicketViewHolder to its pricing row. It finds the ticket type,
 * price, quantity and total text views and the minus and plus buttons, and routes button clicks to
 * actionBtnSub and actionBtnAdd. The two button views are kept in fields so unbind can detach
 * their listeners after clearing the holder's fields.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class CartTicketAdapter$CartTicketViewHolder_ViewBinding<T extends CartTicketAdapter.CartTicketViewHolder> implements Unbinder {
  protected T target;

  private View view2131427767;

  private View view2131427766;

  @UiThread
  public CartTicketAdapter$CartTicketViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.cart_event_pricing_item_tv_ticket_type, "field 'tvTicketType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.cart_event_pricing_item_tv_price, "field 'tvPrice'", TextView.class);
    // The button is found as a plain view and cast separately because the same view also receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.cart_event_pricing_item_btn_sub, "field 'btnSub' and method 'actionBtnSub'");
    target.btnSub = Utils.castView(view, R.id.cart_event_pricing_item_btn_sub, "field 'btnSub'", ImageView.class);
    view2131427767 = view;
    // The debouncing listener drops clicks that arrive before the main thread has run the
    // re-enable posted by the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnSub();
      }
    });
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.cart_event_pricing_item_quantity, "field 'tvQuantity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cart_event_pricing_item_btn_add, "field 'btnAdd' and method 'actionBtnAdd'");
    target.btnAdd = Utils.castView(view, R.id.cart_event_pricing_item_btn_add, "field 'btnAdd'", ImageView.class);
    view2131427766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnAdd();
      }
    });
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.cart_event_pricing_item_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTicketType = null;
    target.tvPrice = null;
    target.btnSub = null;
    target.tvQuantity = null;
    target.btnAdd = null;
    target.tvTotal = null;

    // Removing the listeners drops the views' references to the old holder.
    view2131427767.setOnClickListener(null);
    view2131427767 = null;
    view2131427766.setOnClickListener(null);
    view2131427766 = null;

    this.target = null;
  }
}

/*
 * Connects a ResAdapter ticket row's views and buttons to its view holder using ButterKnife. The
 * constructor finds each required view by id in the row, assigns it to the holder's fields, and
 * attaches debouncing click listeners that call actionBtnAdd and actionBtnSub. unbind reverses
 * this: it nulls the holder's view fields, detaches both listeners and drops the target, so each
 * binding can be unbound only once.
 */
package com.live.streamy.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ResAdapter$EventCalendarTicketViewHolder_ViewBinding<T extends ResAdapter.EventCalendarTicketViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the add button's listener.
   */
  private View view2131428842;

  /**
   * Kept so that unbind can remove the subtract button's listener.
   */
  private View view2131428843;

  @UiThread
  public ResAdapter$EventCalendarTicketViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, naming the quoted field, when the row layout lacks this id or holds
    // a view of another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.reservation_item_tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.reservation_item_tv_price, "field 'tvPrice'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.reservation_item_tv_description, "field 'tvDescription'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.reservation_item_tv_quantity, "field 'tvQuantity'", TextView.class);
    target.layoutDescrition = Utils.findRequiredViewAsType(source, R.id.reservation_item_layout_description, "field 'layoutDescrition'", LinearLayout.class);
    target.tvSeats = Utils.findRequiredViewAsType(source, R.id.reservation_item_tv_seats, "field 'tvSeats'", TextView.class);
    target.layoutAddSub = Utils.findRequiredView(source, R.id.reservation_item_layout_add_sub, "field 'layoutAddSub'");
    view = Utils.findRequiredView(source, R.id.reservation_item_btn_add, "method 'actionBtnAdd'");
    view2131428842 = view;
    // The debouncing listener ignores a click that closely follows another, so rapid taps don't
    // run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_item_btn_sub, "method 'actionBtnSub'");
    view2131428843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnSub();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here instead of touching listeners that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPrice = null;
    target.tvDescription = null;
    target.tvQuantity = null;
    target.layoutDescrition = null;
    target.tvSeats = null;
    target.layoutAddSub = null;

    view2131428842.setOnClickListener(null);
    view2131428842 = null;
    view2131428843.setOnClickListener(null);
    view2131428843 = null;

    this.target = null;
  }
}

/*
 * Binds an EventCalendarTicketViewHolder to a reservation row. Eight views are looked up and
 * assigned to the holder: name, price, description text and its layout, quantity, seats, the
 * add/subtract layout and the status label. The add and subtract buttons are wired to actionBtnAdd
 * and actionBtnSub. unbind nulls all eight fields, removes both click listeners, and throws if run
 * a second time.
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

public class ReservationAdapter$EventCalendarTicketViewHolder_ViewBinding<T extends ReservationAdapter.EventCalendarTicketViewHolder> implements Unbinder {
  protected T target;

  private View view2131428842;

  private View view2131428843;

  @UiThread
  public ReservationAdapter$EventCalendarTicketViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.reservation_item_tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.reservation_item_tv_price, "field 'tvPrice'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.reservation_item_tv_description, "field 'tvDescription'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.reservation_item_tv_quantity, "field 'tvQuantity'", TextView.class);
    target.layoutDescrition = Utils.findRequiredViewAsType(source, R.id.reservation_item_layout_description, "field 'layoutDescrition'", LinearLayout.class);
    target.tvSeats = Utils.findRequiredViewAsType(source, R.id.reservation_item_tv_seats, "field 'tvSeats'", TextView.class);
    // layoutAddSub is fetched as a plain View with no cast, because the holder only changes its
    // visibility.
    target.layoutAddSub = Utils.findRequiredView(source, R.id.reservation_item_layout_add_sub, "field 'layoutAddSub'");
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    // The two buttons are not stored on the holder. view2131428842 and view2131428843 keep them
    // here only so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.reservation_item_btn_add, "method 'actionBtnAdd'");
    view2131428842 = view;
    // DebouncingOnClickListener ignores taps that come within the same main-thread pass. It
    // re-enables itself afterwards, so two taps landing together on add give one actionBtnAdd
    // call.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPrice = null;
    target.tvDescription = null;
    target.tvQuantity = null;
    target.layoutDescrition = null;
    target.tvSeats = null;
    target.layoutAddSub = null;
    target.statusTv = null;

    view2131428842.setOnClickListener(null);
    view2131428842 = null;
    view2131428843.setOnClickListener(null);
    view2131428843 = null;

    this.target = null;
  }
}

/*
 * Binds the four views of a reservation seat plan row into the holder's fields, looking each one
 * up by id in the source view and failing if a view is missing or has the wrong type. unbind sets
 * those fields and the stored target to null, so it can run only once; a second call throws.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ReservationSeatPlanAdapter$ReservationSeatPlanViewHolder_ViewBinding<T extends ReservationSeatPlanAdapter.ReservationSeatPlanViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReservationSeatPlanAdapter$ReservationSeatPlanViewHolder_ViewBinding(T target, View source) {
    // The held target is what unbind clears later, and its null value is how unbind recognises
    // that the bindings were already cleared.
    this.target = target;

    target.tvSeats = Utils.findRequiredViewAsType(source, R.id.reservation_seat_plan_item_tv_seats, "field 'tvSeats'", TextView.class);
    target.imColor = Utils.findRequiredViewAsType(source, R.id.reservation_seat_plan_item_im_color, "field 'imColor'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.reservation_seat_plan_item_tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.reservation_seat_plan_item_tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSeats = null;
    target.imColor = null;
    target.tvName = null;
    target.tvPrice = null;

    this.target = null;
  }
}

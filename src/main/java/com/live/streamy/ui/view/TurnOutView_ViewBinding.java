/*
 * Fills TurnOutView's three bound fields by id from the given source view and clears them on
 * unbind. A missing id or a view of the wrong class fails in the constructor, and unbind can run
 * once per instance.
 */
package com.live.streamy.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class TurnOutView_ViewBinding<T extends TurnOutView> implements Unbinder {
  protected T target;

  @UiThread
  public TurnOutView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is missing or the view has
    // another type.
    target.mTvShowedUp = Utils.findRequiredViewAsType(source, R.id.tv_showed_up, "field 'mTvShowedUp'", TextView.class);
    target.mTvBookings = Utils.findRequiredViewAsType(source, R.id.tv_bookings, "field 'mTvBookings'", TextView.class);
    target.mPcvTurnOutPercent = Utils.findRequiredViewAsType(source, R.id.pcv_turn_out_percent, "field 'mPcvTurnOutPercent'", PercentCircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind hits this throw because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvShowedUp = null;
    target.mTvBookings = null;
    target.mPcvTurnOutPercent = null;

    this.target = null;
  }
}

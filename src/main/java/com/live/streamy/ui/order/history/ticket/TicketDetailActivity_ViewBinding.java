/*
 * Binds TicketDetailActivity's views: the constructor looks up each view by id in source, assigns
 * it to the activity's package-visible field, and routes clicks on tv_close to onCloseClicked.
 * unbind undoes all of this and may run only once; ButterKnife.bind(this) in the activity is what
 * creates this binding.
 */
package com.live.streamy.ui.order.history.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class TicketDetailActivity_ViewBinding<T extends TicketDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the close view.
   */
  private View tvCloseView;

  @UiThread
  public TicketDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is missing from source or
    // the view has another type.
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_event_sub_name, "field 'tvVenueName'", TextView.class);
    target.tvTicketTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvTicketTime'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_event_address, "field 'tvPlace'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tvEmail'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_ticket_status, "field 'tvStatus'", TextView.class);
    target.tvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'tvTicketPrice'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.imgQrCode, "field 'imgQrCode'", ImageView.class);
    View view;
    // The string names the handler method for the error raised if tv_close is missing.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onCloseClicked'");
    tvCloseView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so one tap closes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEventName = null;
    target.tvVenueName = null;
    target.tvTicketTime = null;
    target.tvPlace = null;
    target.tvFullName = null;
    target.tvEmail = null;
    target.tvStatus = null;
    target.tvTicketPrice = null;
    target.imgQrCode = null;

    // Removing the listener drops the anonymous class's reference to target, which the activity
    // would otherwise keep alive through its view.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;

    this.target = null;
  }
}

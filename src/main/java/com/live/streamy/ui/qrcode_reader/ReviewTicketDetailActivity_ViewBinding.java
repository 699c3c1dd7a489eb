/*
 * Binds the ticket detail activity's nine text views, check-in button and loading view to the
 * layout. Debounced listeners route clicks on the check-in and back buttons to actionBtnCheckIn
 * and actionBtnBack. unbind nulls all those fields, removes both listeners and drops the target,
 * and calling it a second time throws.
 */
package com.live.streamy.ui.qrcode_reader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ReviewTicketDetailActivity_ViewBinding<T extends ReviewTicketDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Check-in button, held so unbind can remove its listener.
   */
  private View view2131427637;

  /**
   * The back button is bound to a method only, so this is the only reference unbind has to it.
   */
  private View view2131427636;

  @UiThread
  public ReviewTicketDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent from the layout or
    // the view has the wrong class.
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.activity_review_ticket_detail_tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.activity_review_ticket_detail_tv_venue_name, "field 'tvVenueName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.activity_review_ticket_detail_tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.activity_review_ticket_detail_tv_address, "field 'tvAddress'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.activity_review_ticket_detail_tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.activity_review_ticket_detail_tv_email, "field 'tvEmail'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.activity_review_ticket_detail_tv_status, "field 'tvStatus'", TextView.class);
    target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.activity_review_ticket_detail_tv_ticket_type, "field 'tvTicketType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.activity_review_ticket_detail_tv_price, "field 'tvPrice'", TextView.class);
    // The check-in view is found once, cast to Button for the field, and reused for the click
    // listener and the unbind reference.
    view = Utils.findRequiredView(source, R.id.activity_review_ticket_detail_btn_check_in, "field 'btnCheckInTicket' and method 'actionBtnCheckIn'");
    target.btnCheckInTicket = Utils.castView(view, R.id.activity_review_ticket_detail_btn_check_in, "field 'btnCheckInTicket'", Button.class);
    view2131427637 = view;
    // Debounced, so a fast double tap yields a single actionBtnCheckIn call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionBtnCheckIn();
      }
    });
    // Left untyped because the activity only changes this view's visibility.
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    view = Utils.findRequiredView(source, R.id.activity_review_ticket_detail_btn_back, "method 'actionBtnBack'");
    view2131427636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionBtnBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEventName = null;
    target.tvVenueName = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvFullName = null;
    target.tvEmail = null;
    target.tvStatus = null;
    target.tvTicketType = null;
    target.tvPrice = null;
    target.btnCheckInTicket = null;
    target.loadingBar = null;

    // Detaching the listeners drops the anonymous classes' hold on target.
    view2131427637.setOnClickListener(null);
    view2131427637 = null;
    view2131427636.setOnClickListener(null);
    view2131427636 = null;

    // Cleared last, so a repeat call hits the guard above.
    this.target = null;
  }
}

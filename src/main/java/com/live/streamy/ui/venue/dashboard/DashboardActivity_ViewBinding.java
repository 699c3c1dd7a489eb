/*
 * Connects DashboardActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks up each id in the source view and stores the view in the matching target
 * field. For four views it also attaches a click listener that calls the activity's handler, and
 * it keeps those four views so unbind can detach them. unbind nulls every bound field, removes the
 * listeners and drops the target; a second unbind throws.
 */
package com.live.streamy.ui.venue.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.ui.view.PercentCircleView;
import com.live.streamy.ui.view.RatingView;

public class DashboardActivity_ViewBinding<T extends DashboardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View tvCalendarFromView;
  private View tvCalendarToView;
  private View btnCloseView;
  private View tvViewMoreView;

  @UiThread
  public DashboardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has another type, so a layout mismatch surfaces at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRavRating = Utils.findRequiredViewAsType(source, R.id.rav_rating, "field 'mRavRating'", RatingView.class);
    target.mTvShowedUp = Utils.findRequiredViewAsType(source, R.id.tv_showed_up_value, "field 'mTvShowedUp'", TextView.class);
    target.mTvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking_value, "field 'mTvBooking'", TextView.class);
    target.mTvEarningRevenue = Utils.findRequiredViewAsType(source, R.id.tv_earning_revenue_value, "field 'mTvEarningRevenue'", TextView.class);
    target.mTvExpectedRevenue = Utils.findRequiredViewAsType(source, R.id.tv_expected_revenue_value, "field 'mTvExpectedRevenue'", TextView.class);
    target.mTvAvaliableTicket = Utils.findRequiredViewAsType(source, R.id.tv_avaliable_tickets_value, "field 'mTvAvaliableTicket'", TextView.class);
    target.mTvSoldTicket = Utils.findRequiredViewAsType(source, R.id.tv_sold_tickets_value, "field 'mTvSoldTicket'", TextView.class);
    target.mPcvRevenue = Utils.findRequiredViewAsType(source, R.id.pcv_revenue_percent, "field 'mPcvRevenue'", PercentCircleView.class);
    target.mPcvTicket = Utils.findRequiredViewAsType(source, R.id.pcv_tickets_percent, "field 'mPcvTicket'", PercentCircleView.class);
    target.mPcvTurnOut = Utils.findRequiredViewAsType(source, R.id.pcv_turn_out_percent, "field 'mPcvTurnOut'", PercentCircleView.class);
    // tv_calendar_from is both a field and a click target, so the view is found once, cast for the
    // field and reused for the listener. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_calendar_from, "field 'mTvCalendarFrom' and method 'onTvClendarFromClick'");
    target.mTvCalendarFrom = Utils.castView(view, R.id.tv_calendar_from, "field 'mTvCalendarFrom'", TextView.class);
    tvCalendarFromView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvClendarFromClick();
      }
    });
    target.mCvCalendarFrom = Utils.findRequiredViewAsType(source, R.id.cv_calendar_from, "field 'mCvCalendarFrom'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.tv_calendar_to, "field 'mTvCalendarTo' and method 'onTvClendarToClick'");
    target.mTvCalendarTo = Utils.castView(view, R.id.tv_calendar_to, "field 'mTvCalendarTo'", TextView.class);
    tvCalendarToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvClendarToClick();
      }
    });
    target.mCvCalendarTo = Utils.findRequiredViewAsType(source, R.id.cv_calendar_to, "field 'mCvCalendarTo'", CalendarView.class);
    // btn_close and tv_view_more have no fields, only click handlers.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_more, "method 'ViewDetailReview'");
    tvViewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewDetailReview();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null after a completed unbind, so calling unbind twice throws instead of touching
    // the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRavRating = null;
    target.mTvShowedUp = null;
    target.mTvBooking = null;
    target.mTvEarningRevenue = null;
    target.mTvExpectedRevenue = null;
    target.mTvAvaliableTicket = null;
    target.mTvSoldTicket = null;
    target.mPcvRevenue = null;
    target.mPcvTicket = null;
    target.mPcvTurnOut = null;
    target.mTvCalendarFrom = null;
    target.mCvCalendarFrom = null;
    target.mTvCalendarTo = null;
    target.mCvCalendarTo = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // back into the activity.
    tvCalendarFromView.setOnClickListener(null);
    tvCalendarFromView = null;
    tvCalendarToView.setOnClickListener(null);
    tvCalendarToView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    tvViewMoreView.setOnClickListener(null);
    tvViewMoreView = null;

    this.target = null;
  }
}

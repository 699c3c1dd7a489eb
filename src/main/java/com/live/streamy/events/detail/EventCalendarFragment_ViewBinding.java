/*
 * Connects the fragment's fields to the views with matching ids in its layout, and routes taps on
 * three views to the fragment's click handlers. The constructor must run on the UI thread after
 * the layout is inflated, and it fails if a required id is missing or its view has the wrong type.
 * The three clickable views are kept in fields so unbind can detach their listeners and then clear
 * every bound field, leaving the fragment holding no views.
 */
package com.live.streamy.events.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.ui.view.HeightWrappingViewPager;

public class EventCalendarFragment_ViewBinding<T extends EventCalendarFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the notice layout.
   */
  private View view2131427489;

  private View view2131427487;

  private View view2131427488;

  @UiThread
  public EventCalendarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvDate = Utils.findRequiredViewAsType(source, R.id.activity_event_calendar_detail_rv_date, "field 'rvDate'", RecyclerView.class);
    target.vpTicket = Utils.findRequiredViewAsType(source, R.id.activity_event_calendar_detail_vp_ticket, "field 'vpTicket'", HeightWrappingViewPager.class);
    target.layoutTicket = Utils.findRequiredView(source, R.id.activity_event_calendar_detail_layout_ticket, "field 'layoutTicket'");
    // The notice layout is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.activity_event_calendar_detail_layout_noti_add_cart, "field 'layoutNotiAddCart' and method 'actionLayoutNotiAddCart'");
    target.layoutNotiAddCart = view;
    view2131427489 = view;
    // The debounced listener ignores a second tap within the same frame, so a quick double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionLayoutNotiAddCart();
      }
    });
    target.imNotiAddLogoEvent = Utils.findRequiredViewAsType(source, R.id.activity_event_calendar_detail_noti_im_logo, "field 'imNotiAddLogoEvent'", ImageView.class);
    target.tvNotiEventName = Utils.findRequiredViewAsType(source, R.id.activity_event_calendar_detail_noti_tv_event_name, "field 'tvNotiEventName'", TextView.class);
    target.tvNotiTicketType = Utils.findRequiredViewAsType(source, R.id.activity_event_calendar_detail_noti_tv_ticket_type, "field 'tvNotiTicketType'", TextView.class);
    target.tvNotiAddTotal = Utils.findRequiredViewAsType(source, R.id.activity_event_calendar_detail_noti_tv_total, "field 'tvNotiAddTotal'", TextView.class);
    target.tvNotiAddQuantity = Utils.findRequiredViewAsType(source, R.id.activity_event_calendar_detail_noti_tv_quantity, "field 'tvNotiAddQuantity'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.activity_event_calendar_detail_loading_view, "field 'loadingView'");
    target.layoutCalendarDate = Utils.findRequiredView(source, R.id.fragment_event_calendar_layout_calendar_date, "field 'layoutCalendarDate'");
    // The add-to-cart button and the checkout area are only click targets and are not stored on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.activity_event_calendar_detail_btn_add_to_cart, "method 'actionBtnAddToCart'");
    view2131427487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnAddToCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_event_calendar_detail_layout_bottom, "method 'actionBtnCheckout'");
    view2131427488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnCheckout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDate = null;
    target.vpTicket = null;
    target.layoutTicket = null;
    target.layoutNotiAddCart = null;
    target.imNotiAddLogoEvent = null;
    target.tvNotiEventName = null;
    target.tvNotiTicketType = null;
    target.tvNotiAddTotal = null;
    target.tvNotiAddQuantity = null;
    target.loadingView = null;
    target.layoutCalendarDate = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131427489.setOnClickListener(null);
    view2131427489 = null;
    view2131427487.setOnClickListener(null);
    view2131427487 = null;
    view2131427488.setOnClickListener(null);
    view2131427488 = null;

    this.target = null;
  }
}

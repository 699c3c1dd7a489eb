/*
 * Binds one event cell's views to a MyEventsAdapter.ViewHolder and routes the cell's clicks to
 * that holder. The constructor looks up each required view by id under the source view, casts it
 * to the holder field's type and stores it in that field. It also wires click listeners on the
 * Facebook button, the YouTube button and the card wrapper to the holder's matching handler
 * methods. unbind reverses this by nulling every holder field, detaching the three listeners and
 * dropping the target, so it can run only once per binding.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.events.view.EventStatusTextView;

public class MyEventsAdapter$ViewHolder_ViewBinding<T extends MyEventsAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder that receives the views; it is set to null by unbind, and that null is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as in the holder, so unbind can still reach them to
   * remove their listeners after the holder fields are nulled.
   */
  private View viewFacebookLive;

  private View viewYoutubeLive;

  private View viewWrapper;

  @UiThread
  public MyEventsAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivEvent = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'ivEvent'", ImageView.class);
    View view;
    // Unlike the plain fields, this view is looked up and cast in two steps because the uncast
    // view is also needed for the click listener; the description string names both the field and
    // the handler.
    view = Utils.findRequiredView(source, R.id.b_facebook_live, "field 'bFacebookLive' and method 'onFacebookLiveClick'");
    target.bFacebookLive = Utils.castView(view, R.id.b_facebook_live, "field 'bFacebookLive'", Button.class);
    viewFacebookLive = view;
    // The debouncing listener swallows rapid repeat taps, so one tap produces one
    // onFacebookLiveClick call on the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_youtube_live, "field 'bYoutubeLive' and method 'onYoutubeLiveClick'");
    target.bYoutubeLive = Utils.castView(view, R.id.b_youtube_live, "field 'bYoutubeLive'", Button.class);
    viewYoutubeLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYoutubeLiveClick();
      }
    });
    target.tvRemainingSeat = Utils.findRequiredViewAsType(source, R.id.tv_remaining_seat, "field 'tvRemainingSeat'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.estvStatus = Utils.findRequiredViewAsType(source, R.id.estv_status, "field 'estvStatus'", EventStatusTextView.class);
    view = Utils.findRequiredView(source, R.id.cv_wrapper, "field 'cvWrapper' and method 'onWrapperClick'");
    target.cvWrapper = Utils.castView(view, R.id.cv_wrapper, "field 'cvWrapper'", CardView.class);
    viewWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWrapperClick();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.cell_my_event_status, "field 'tvStatus'", TextView.class);
    target.tvTicketSole = Utils.findRequiredViewAsType(source, R.id.cell_my_event_ticket_sole, "field 'tvTicketSole'", TextView.class);
    target.tvTotalTicket = Utils.findRequiredViewAsType(source, R.id.cell_my_event_total_ticket, "field 'tvTotalTicket'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.cell_my_event_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.ivEvent = null;
    target.bFacebookLive = null;
    target.bYoutubeLive = null;
    target.tvRemainingSeat = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.estvStatus = null;
    target.cvWrapper = null;
    target.tvStatus = null;
    target.tvTicketSole = null;
    target.tvTotalTicket = null;
    target.tvTitle = null;

    // The anonymous listeners capture the holder, so removing them breaks the link from the views
    // back to the holder.
    viewFacebookLive.setOnClickListener(null);
    viewFacebookLive = null;
    viewYoutubeLive.setOnClickListener(null);
    viewYoutubeLive = null;
    viewWrapper.setOnClickListener(null);
    viewWrapper = null;

    this.target = null;
  }
}

/*
 * Binds the views of an EventDetailActivity layout into the activity's fields and routes clicks on
 * twelve of them to the activity's handler methods. The constructor runs once with the activity
 * and the root view to search, and it fills the target fields and keeps its own reference to each
 * clickable view. unbind reverses that work and must be called at most once. After unbind, the
 * activity holds no bound views and the views hold no listeners that point back at the activity.
 */
package com.live.streamy.events.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

/**
 * The type parameter lets the same binding serve EventDetailActivity or any subclass of it. The
 * bound fields and handler methods are reached through target, so they must not be private.
 */
public class EventDetailActivity_ViewBinding<T extends EventDetailActivity> implements Unbinder {
  /**
   * This stays non-null from the constructor until the end of unbind. Its null value is what
   * unbind checks to detect a second call.
   */
  protected T target;

  /**
   * Each of these twelve fields keeps one view that received a click listener, so unbind can
   * remove that listener later. For three of them (view2131427503, view2131427509,
   * view2131429070), no field exists on target, so these fields are the only references the
   * binding has to those views.
   */
  private View view2131427502;

  private View view2131427529;

  private View view2131427510;

  private View view2131427506;

  private View view2131429011;

  private View view2131427504;

  private View view2131427507;

  private View view2131427508;

  private View view2131427505;

  private View view2131427503;

  private View view2131427509;

  private View view2131429070;

  /**
   * The constructor must run on the UI thread. source is searched for every id. A required id that
   * is absent makes Utils throw, which aborts the binding part-way, and the quoted description in
   * each call names the field or method in that error.
   */
  @UiThread
  public EventDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This one local is reused for every view that needs both a field and a listener, so each
    // assignment overwrites the previous view.
    View view;
    target.mTVPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTVPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_event_detail_btn_Book, "field 'btnBook' and method 'onBookNowClicked'");
    target.btnBook = view;
    view2131427502 = view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind clears the listener. The clicked View v is ignored, and the handler is called
    // with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookNowClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_tv_name, "field 'tvName'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_tv_rating, "field 'tvRating'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_event_detail_tv_address_title, "field 'tvAddressTitle' and method 'actionGoOrganizerDetail'");
    // The view was looked up untyped for the listener, so castView checks here that it is really a
    // TextView before it is stored. The untyped reference is then kept for unbind.
    target.tvAddressTitle = Utils.castView(view, R.id.activity_event_detail_tv_address_title, "field 'tvAddressTitle'", TextView.class);
    view2131427529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionGoOrganizerDetail();
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_tv_address, "field 'tvAddress'", TextView.class);
    // This is stored as a plain View, with no type check, so the layout may use any view class for
    // this id.
    target.galleryLoading = Utils.findRequiredView(source, R.id.activity_event_detail_gallery_loading, "field 'galleryLoading'");
    view = Utils.findRequiredView(source, R.id.activity_event_detail_btn_watch_stream, "field 'btnWatch' and method 'actionBtnWatchStream'");
    // The layout must provide a LinearLayout for this id, or the cast check fails.
    target.btnWatch = Utils.castView(view, R.id.activity_event_detail_btn_watch_stream, "field 'btnWatch'", LinearLayout.class);
    view2131427510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnWatchStream();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_event_detail_btn_live_stream, "field 'btnLiveStream' and method 'actionBtnLiveStream'");
    // btnBook, btnLiveStream and similar fields are assigned the raw View without castView, so any
    // view type is accepted for them.
    target.btnLiveStream = view;
    view2131427506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnLiveStream();
      }
    });
    target.tvAgeRetrcited = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_tv_age_retricted, "field 'tvAgeRetrcited'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_fav, "field 'tgLike' and method 'actionBtnLike'");
    // This element receives a click listener, so each click runs actionBtnLike as well as any
    // toggle the view itself performs.
    target.tgLike = Utils.castView(view, R.id.tb_fav, "field 'tgLike'", ToggleButton.class);
    view2131429011 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnLike();
      }
    });
    target.layoutContent = Utils.findRequiredView(source, R.id.activity_event_detail_content_container, "field 'layoutContent'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.imCart = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_im_cart, "field 'imCart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_event_detail_btn_back, "field 'btnBack' and method 'onBackClick'");
    target.btnBack = Utils.castView(view, R.id.activity_event_detail_btn_back, "field 'btnBack'", ImageView.class);
    view2131427504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.layoutHeader = Utils.findRequiredView(source, R.id.activity_event_detail_layout_header, "field 'layoutHeader'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_tv_title, "field 'tvTitle'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.layoutRating = Utils.findRequiredView(source, R.id.activity_event_detail_layout_rating, "field 'layoutRating'");
    target.layoutPrice = Utils.findRequiredView(source, R.id.activity_event_detail_layout_price, "field 'layoutPrice'");
    target.tvTicketStatus = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_tv_ticket_status, "field 'tvTicketStatus'", TextView.class);
    target.layoutBuyTicket = Utils.findRequiredView(source, R.id.activity_event_detail_layout_buy_ticket, "field 'layoutBuyTicket'");
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_scroll_content, "field 'scrollContent'", NestedScrollView.class);
    target.tvTotalTicket = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_cart_quantity, "field 'tvTotalTicket'", TextView.class);
    target.imHasStory = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_im_has_story, "field 'imHasStory'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_event_detail_btn_more, "field 'btnMore' and method 'actionBtnMore'");
    target.btnMore = Utils.castView(view, R.id.activity_event_detail_btn_more, "field 'btnMore'", ImageView.class);
    view2131427507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnMore();
      }
    });
    target.tvStatusEvent = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_tv_status_event, "field 'tvStatusEvent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_event_detail_btn_share, "field 'btnShare' and method 'actionBtnShare'");
    target.btnShare = Utils.castView(view, R.id.activity_event_detail_btn_share, "field 'btnShare'", ImageView.class);
    view2131427508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_event_detail_btn_go_cart, "field 'btnGoCart' and method 'actionGoToCart'");
    target.btnGoCart = Utils.castView(view, R.id.activity_event_detail_btn_go_cart, "field 'btnGoCart'", Button.class);
    view2131427505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionGoToCart();
      }
    });
    target.imEvent = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_im_event, "field 'imEvent'", ImageView.class);
    target.galleryContainer = Utils.findRequiredView(source, R.id.activity_event_detail_gallery_container, "field 'galleryContainer'");
    target.cvNameEvent = Utils.findRequiredViewAsType(source, R.id.activity_event_detail_card_view_name, "field 'cvNameEvent'", CardView.class);
    // This view only gets a click handler and no target field. The same holds for the show-path
    // button and the toolbar cart button below.
    view = Utils.findRequiredView(source, R.id.activity_event_detail_btn_add_to_calendar, "method 'actionBtnAddToCalendar'");
    view2131427503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnAddToCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_event_detail_btn_show_path, "method 'actionShowPath'");
    view2131427509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionShowPath();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_btn_cart, "method 'actionBtnCartClick'");
    view2131429070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnCartClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local first, because this.target is cleared only at the very end.
    T target = this.target;
    // A second call finds this.target already null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    // Every field the constructor set on target is nulled, so the activity no longer holds the
    // view hierarchy through them.
    target.mTVPrice = null;
    target.btnBook = null;
    target.tvName = null;
    target.tvRating = null;
    target.tvStartDate = null;
    target.tvStartTime = null;
    target.tvAddressTitle = null;
    target.tvAddress = null;
    target.galleryLoading = null;
    target.btnWatch = null;
    target.btnLiveStream = null;
    target.tvAgeRetrcited = null;
    target.tgLike = null;
    target.layoutContent = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.imCart = null;
    target.btnBack = null;
    target.layoutHeader = null;
    target.tvTitle = null;
    target.tvCurrentPrice = null;
    target.layoutRating = null;
    target.layoutPrice = null;
    target.tvTicketStatus = null;
    target.layoutBuyTicket = null;
    target.scrollContent = null;
    target.tvTotalTicket = null;
    target.imHasStory = null;
    target.btnMore = null;
    target.tvStatusEvent = null;
    target.btnShare = null;
    target.btnGoCart = null;
    target.imEvent = null;
    target.galleryContainer = null;
    target.cvNameEvent = null;

    // Removing each listener breaks the link from the view to the anonymous listener, and from
    // there to the activity. The field is nulled afterwards so the binding itself also lets go of
    // the view.
    view2131427502.setOnClickListener(null);
    view2131427502 = null;
    view2131427529.setOnClickListener(null);
    view2131427529 = null;
    view2131427510.setOnClickListener(null);
    view2131427510 = null;
    view2131427506.setOnClickListener(null);
    view2131427506 = null;
    view2131429011.setOnClickListener(null);
    view2131429011 = null;
    view2131427504.setOnClickListener(null);
    view2131427504 = null;
    view2131427507.setOnClickListener(null);
    view2131427507 = null;
    view2131427508.setOnClickListener(null);
    view2131427508 = null;
    view2131427505.setOnClickListener(null);
    view2131427505 = null;
    view2131427503.setOnClickListener(null);
    view2131427503 = null;
    view2131427509.setOnClickListener(null);
    view2131427509 = null;
    view2131429070.setOnClickListener(null);
    view2131429070 = null;

    // This marks the binding as cleared, which the check at the top relies on.
    this.target = null;
  }
}

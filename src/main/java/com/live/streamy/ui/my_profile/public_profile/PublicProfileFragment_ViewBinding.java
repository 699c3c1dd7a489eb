/*
 * Connects the profile fragment to its layout. The constructor looks up each required view in the
 * source view, stores it in the fragment's matching field, and attaches click listeners that call
 * the fragment's action methods. Views that get a listener are also kept in this object's own
 * fields so that unbind can detach the listeners later. unbind clears the fragment's view fields
 * and every listener, and a second call throws.
 */
package com.live.streamy.ui.my_profile.public_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PublicProfileFragment_ViewBinding<T extends PublicProfileFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these eleven fields holds a view that received a click listener, so that unbind can
   * remove it. Four of them (the notify button and the events, followers and following layouts)
   * have no field on the fragment, so this object holds their only reference here.
   */
  private View view2131428293;

  private View view2131428297;

  private View view2131428294;

  private View view2131428292;

  private View view2131428291;

  private View view2131428295;

  private View view2131428317;

  private View view2131428296;

  private View view2131428299;

  private View view2131428300;

  private View view2131428301;

  /**
   * Must run on the UI thread, and source must contain every listed id. findRequiredView throws an
   * IllegalStateException naming the described field or method when a view is missing.
   * findRequiredViewAsType and castView also throw when the view has the wrong class.
   */
  @UiThread
  public PublicProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clicked view, so the same reference can be cast into the
    // fragment field and also stored for unbind.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_detail_tv_name, "field 'tvName'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_detail_tv_about, "field 'tvAbout'", TextView.class);
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_detail_im_avatar, "field 'imAvatar'", CircleImageView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_vp_content, "field 'vpContent'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_detail_tab, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_detail_main_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_detail_main_textview_title, "field 'mTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_detail_main_toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitleContainer = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_main_linearlayout_title, "field 'mTitleContainer'");
    target.loadingView = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_loading_view, "field 'loadingView'");
    // The description names both the field and the method, so the error for a missing view points
    // at both bindings.
    view = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_btn_follow, "field 'btnFollow' and method 'actionBtnFollow'");
    target.btnFollow = Utils.castView(view, R.id.fragment_public_profile_detail_btn_follow, "field 'btnFollow'", Button.class);
    view2131428293 = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending, so a quick double tap runs actionBtnFollow only once. The same applies to every
    // listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_btn_setting, "field 'btnSetting' and method 'actionBtnSetting'");
    // Assigned without a cast, so the fragment field accepts a plain View. The logout, chat, back
    // and my-ticket fields below work the same way.
    target.btnSetting = view;
    view2131428297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_btn_log_out, "field 'btnLogout' and method 'actionLogout'");
    target.btnLogout = view;
    view2131428294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_btn_chat, "field 'btnChat' and method 'actionBtnChat'");
    target.btnChat = view;
    view2131428292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_btn_back, "field 'btnBack' and method 'actionBtnBack'");
    target.btnBack = view;
    view2131428291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnBack();
      }
    });
    target.tvEvents = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_detail_tv_events, "field 'tvEvents'", TextView.class);
    target.tvFollowers = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_detail_tv_followers, "field 'tvFollowers'", TextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_detail_tv_following, "field 'tvFollowing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_btn_my_ticket, "field 'btnMyTicket' and method 'actionBtnMyTicket'");
    target.btnMyTicket = view;
    view2131428295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnMyTicket();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_public_profile_detail_swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The check-in button is cast to ImageView, so the layout must give it that class or a
    // subclass, or binding throws.
    view = Utils.findRequiredView(source, R.id.fragment_public_profile_order_checking_btn, "field 'checkInStatisticsIv' and method 'showTheCheckInStatistics'");
    target.checkInStatisticsIv = Utils.castView(view, R.id.fragment_public_profile_order_checking_btn, "field 'checkInStatisticsIv'", ImageView.class);
    view2131428317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTheCheckInStatistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_btn_notify, "method 'actionBtnNotify'");
    view2131428296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_layout_events, "method 'actionTotalEvents'");
    view2131428299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionTotalEvents();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_layout_followers, "method 'actionTotalFollowers'");
    view2131428300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionTotalFollowers();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_public_profile_detail_layout_following, "method 'actionTotalFollowing'");
    view2131428301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionTotalFollowing();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields drops its references to the old view hierarchy while the
    // fragment instance lives on. Any later use of these fields fails with a NullPointerException.
    target.tvName = null;
    target.tvAbout = null;
    target.imAvatar = null;
    target.vpContent = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.mTitle = null;
    target.toolbar = null;
    target.mTitleContainer = null;
    target.loadingView = null;
    target.btnFollow = null;
    target.btnSetting = null;
    target.btnLogout = null;
    target.btnChat = null;
    target.btnBack = null;
    target.tvEvents = null;
    target.tvFollowers = null;
    target.tvFollowing = null;
    target.btnMyTicket = null;
    target.swipeRefreshLayout = null;
    target.checkInStatisticsIv = null;

    // Each listener captures target, so removing the listeners breaks the link from the views back
    // to the fragment. The stored view fields exist for this step.
    view2131428293.setOnClickListener(null);
    view2131428293 = null;
    view2131428297.setOnClickListener(null);
    view2131428297 = null;
    view2131428294.setOnClickListener(null);
    view2131428294 = null;
    view2131428292.setOnClickListener(null);
    view2131428292 = null;
    view2131428291.setOnClickListener(null);
    view2131428291 = null;
    view2131428295.setOnClickListener(null);
    view2131428295 = null;
    view2131428317.setOnClickListener(null);
    view2131428317 = null;
    view2131428296.setOnClickListener(null);
    view2131428296 = null;
    view2131428299.setOnClickListener(null);
    view2131428299 = null;
    view2131428300.setOnClickListener(null);
    view2131428300 = null;
    view2131428301.setOnClickListener(null);
    view2131428301 = null;

    // Cleared last. This is what makes any later call to unbind throw "Bindings already cleared."
    this.target = null;
  }
}

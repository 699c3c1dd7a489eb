/*
 * Binds the profile settings screen's views and click handlers onto a ProfileSettingFragment
 * instance, using ButterKnife's runtime helpers. The constructor looks up each view by resource id
 * in the given root and writes it into a field of the target. For each clickable view it installs
 * a debounced listener that calls one method on the target. The binding keeps its own reference to
 * every clicked view so that unbind can detach those listeners later. The constructor must run
 * before any bound field is read, and unbind may be called at most once, after which the target's
 * view fields are null again.
 */
package com.live.streamy.ui.my_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ProfileSettingFragment_ViewBinding<T extends ProfileSettingFragment> implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, which also marks the binding as
   * cleared so that a second unbind call fails.
   */
  protected T target;

  /**
   * One field per view that got a click listener, held only so unbind can remove the listener. The
   * target's own fields cannot serve for this, since several of these views (location, dashboard,
   * venue, event and the menu rows) have no target field at all.
   */
  private View signInSignUpView;
  private View registerACompanyView;
  private View venueDashboardView;
  private View btnBackView;
  private View layoutLocationView;
  private View btnDashboardView;
  private View btnMyVenueView;
  private View btnMyEventView;
  private View btnInvoiceView;
  private View btnOrdersView;
  private View btnPasscodeView;
  private View btnReviewView;
  private View imLicenseView;
  private View faqView;
  private View btnAboutView;
  private View termOfUseView;
  private View privacyPolicyView;
  private View layoutLanguageView;

  /**
   * Must run on the UI thread, since it reads the view tree and sets listeners. Every lookup is
   * required: if an id is missing from source, ButterKnife throws an IllegalStateException whose
   * message includes the quoted description. A layout change that drops one of these ids therefore
   * fails here at bind time, rather than later through a null field.
   */
  @UiThread
  public ProfileSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the view. If the view under this id has the wrong class,
    // it throws with the field name in the message instead of a bare ClassCastException.
    target.mLlUserInfoPanel = Utils.findRequiredViewAsType(source, R.id.ll_user_info_panel, "field 'mLlUserInfoPanel'", LinearLayout.class);
    View view;
    // This view serves both a field and a click handler, so it is looked up once, cast separately
    // for the field, and then kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_sign_in_sign_up, "field 'mTvSignInSignUp' and method 'openSignInUpView'");
    target.mTvSignInSignUp = Utils.castView(view, R.id.tv_sign_in_sign_up, "field 'mTvSignInSignUp'", TextView.class);
    signInSignUpView = view;
    // Each listener wraps one target method. The debouncing base class drops extra clicks that
    // arrive before the main thread has handled the first, so a fast double tap opens one screen,
    // not two. The anonymous class captures target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSignInUpView();
      }
    });
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.fragment_profile_tv_about, "field 'tvAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register_a_company, "field 'mTvRegisterACompany' and method 'openRegisterACompany'");
    // Stored as a plain View with no cast, so the target field must be typed to accept any View;
    // the same holds for btnVenueDashboard below.
    target.mTvRegisterACompany = view;
    registerACompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRegisterACompany();
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvSelectedLanguage = Utils.findRequiredViewAsType(source, R.id.tv_selected_language, "field 'mTvSelectedLanguage'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.fragment_profile_tv_location_value, "field 'tvLocation'", TextView.class);
    target.layoutDashboardOption = Utils.findRequiredViewAsType(source, R.id.fragment_profile_layout_dashboard_option, "field 'layoutDashboardOption'", LinearLayout.class);
    target.layoutDashboard = Utils.findRequiredViewAsType(source, R.id.fragment_profile_layout_dashboard, "field 'layoutDashboard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_venue_dashboard, "field 'btnVenueDashboard' and method 'actionShowDashboardItem'");
    target.btnVenueDashboard = view;
    venueDashboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionShowDashboardItem();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.fragment_profile_tv_version, "field 'tvVersion'", TextView.class);
    // findRequiredView does no type check, so mTitleContainer, layoutHeader and contentSpacingTop
    // are bound as plain views whatever their class.
    target.mTitleContainer = Utils.findRequiredView(source, R.id.main_linearlayout_title, "field 'mTitleContainer'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.main_textview_title, "field 'mTitle'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutHeader = Utils.findRequiredView(source, R.id.fragment_profile_layout_header, "field 'layoutHeader'");
    view = Utils.findRequiredView(source, R.id.fragment_profile_btn_back, "field 'btnBack' and method 'actionBtnBack'");
    target.btnBack = Utils.castView(view, R.id.fragment_profile_btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_profile_tv_title, "field 'tvTitle'", TextView.class);
    target.contentSpacingTop = Utils.findRequiredView(source, R.id.fragment_profile_content_spacing_top, "field 'contentSpacingTop'");
    // From here on, views are bound only for clicks: nothing is written to the target, and the
    // local field is the only reference used to unhook the listener.
    view = Utils.findRequiredView(source, R.id.fragment_profile_layout_location, "method 'actionBtnLocation'");
    layoutLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_btn_dashboard, "method 'actionBtnMyDashboardClick'");
    btnDashboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnMyDashboardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_btn_my_venue, "method 'actionBtnMyVenueClick'");
    btnMyVenueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnMyVenueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_btn_my_event, "method 'actionBtnMyEventClick'");
    btnMyEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnMyEventClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_btn_invoice, "method 'actionBtnInvoice'");
    btnInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnInvoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_btn_orders, "method 'actionBtnOrders'");
    btnOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_btn_passcode, "method 'actionBtnPasscode'");
    btnPasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnPasscode();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_btn_review, "method 'actionBtnReview'");
    btnReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_im_license, "method 'actionImLicense'");
    imLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionImLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faq, "method 'openFAQ'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFAQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_btn_about, "method 'actionBtnAbout'");
    btnAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_term_of_use, "method 'openTermOfUse'");
    termOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTermOfUse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'openPrivacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_layout_language, "method 'openLanguageActivity'");
    layoutLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLanguageActivity();
      }
    });
  }

  /**
   * Reverses the constructor: it nulls every target field, removes each click listener, then drops
   * the target. Because of CallSuper, subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here with an exception instead of dereferencing fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLlUserInfoPanel = null;
    target.mTvSignInSignUp = null;
    target.mTvUserName = null;
    target.tvAbout = null;
    target.mTvRegisterACompany = null;
    target.mIvAvatar = null;
    target.mTvSelectedLanguage = null;
    target.tvLocation = null;
    target.layoutDashboardOption = null;
    target.layoutDashboard = null;
    target.btnVenueDashboard = null;
    target.tvVersion = null;
    target.mTitleContainer = null;
    target.mTitle = null;
    target.mAppBarLayout = null;
    target.toolbar = null;
    target.layoutHeader = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.contentSpacingTop = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, and through
    // it to the fragment. Views that outlive the fragment then neither keep it reachable nor call
    // into it after unbind.
    signInSignUpView.setOnClickListener(null);
    signInSignUpView = null;
    registerACompanyView.setOnClickListener(null);
    registerACompanyView = null;
    venueDashboardView.setOnClickListener(null);
    venueDashboardView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    layoutLocationView.setOnClickListener(null);
    layoutLocationView = null;
    btnDashboardView.setOnClickListener(null);
    btnDashboardView = null;
    btnMyVenueView.setOnClickListener(null);
    btnMyVenueView = null;
    btnMyEventView.setOnClickListener(null);
    btnMyEventView = null;
    btnInvoiceView.setOnClickListener(null);
    btnInvoiceView = null;
    btnOrdersView.setOnClickListener(null);
    btnOrdersView = null;
    btnPasscodeView.setOnClickListener(null);
    btnPasscodeView = null;
    btnReviewView.setOnClickListener(null);
    btnReviewView = null;
    imLicenseView.setOnClickListener(null);
    imLicenseView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    btnAboutView.setOnClickListener(null);
    btnAboutView = null;
    termOfUseView.setOnClickListener(null);
    termOfUseView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    layoutLanguageView.setOnClickListener(null);
    layoutLanguageView = null;

    // Cleared last, because the null check at the top of unbind relies on this field to detect a
    // repeat call.
    this.target = null;
  }
}

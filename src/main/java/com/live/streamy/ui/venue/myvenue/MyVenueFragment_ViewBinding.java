/*
 * Binds a MyVenueFragment's venue-editing form to its layout. The form has name, business number,
 * phone and address fields, five bank fields of type StreamyEditText, and country, city, district
 * and category pickers with loading views. It also has hour and open-date labels, four social
 * check boxes, a gallery list and several buttons. Each view that takes clicks is looked up once,
 * stored in its target field if it has one, kept in a view field, and given a debounced listener
 * that calls the matching handler. unbind undoes this in three steps: it nulls all 25 target
 * fields, detaches and drops the 15 held views, and then clears target.
 */
package com.live.streamy.ui.venue.myvenue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.ui.view.StreamyEditText;

public class MyVenueFragment_ViewBinding<T extends MyVenueFragment> implements Unbinder {
  protected T target;

  /**
   * This view is held only so unbind can remove its click listener. Each view field from here
   * through view2131428252 pairs with exactly one setOnClickListener call in the constructor.
   */
  private View view2131428262;

  private View view2131428255;

  private View view2131428257;

  private View view2131428264;

  private View view2131428266;

  private View view2131428254;

  private View view2131428265;

  private View view2131429003;

  private View view2131429005;

  private View view2131429006;

  private View view2131429007;

  private View view2131428749;

  private View view2131428748;

  private View view2131428251;

  private View view2131428252;

  @UiThread
  public MyVenueFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The logo is both a field and a click target: a single findRequiredView is followed by
    // castView, which checks that it is an ImageView. The description names both uses in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.fragment_my_venue_logo, "field 'imLogo' and method 'actionBtnLogoClick'");
    target.imLogo = Utils.castView(view, R.id.fragment_my_venue_logo, "field 'imLogo'", ImageView.class);
    view2131428262 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap calls actionBtnLogoClick once; every listener below uses the same class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnLogoClick();
      }
    });
    // Fields with no click handler use findRequiredViewAsType, which finds the view and checks its
    // type in one call.
    target.edName = Utils.findRequiredViewAsType(source, R.id.fragment_my_venue_ed_name, "field 'edName'", EditText.class);
    // The country picker gets no click handler here, while city and district below do.
    target.cmbCountry = Utils.findRequiredViewAsType(source, R.id.fragment_my_venue_cmb_country, "field 'cmbCountry'", AutoCompleteTextView.class);
    // The city picker is both a typed field and a click source, and its taps go to actionCmbCity
    // instead of opening the dropdown through this binding.
    view = Utils.findRequiredView(source, R.id.fragment_my_venue_cmb_city, "field 'cmbCity' and method 'actionCmbCity'");
    target.cmbCity = Utils.castView(view, R.id.fragment_my_venue_cmb_city, "field 'cmbCity'", AutoCompleteTextView.class);
    view2131428255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCmbCity();
      }
    });
    // The district picker follows the same pattern as city, and its taps call actionCmbDistrict.
    view = Utils.findRequiredView(source, R.id.fragment_my_venue_cmb_district, "field 'cmbDistrict' and method 'actionCmbDistrict'");
    target.cmbDistrict = Utils.castView(view, R.id.fragment_my_venue_cmb_district, "field 'cmbDistrict'", AutoCompleteTextView.class);
    view2131428257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCmbDistrict();
      }
    });
    // districtLoading, and cityLoading further down, are plain View fields, so any view class is
    // accepted and no cast check happens.
    target.districtLoading = Utils.findRequiredView(source, R.id.fragment_my_venue_loading_district, "field 'districtLoading'");
    target.edBusinessNumber = Utils.findRequiredViewAsType(source, R.id.fragment_my_venue_business_number, "field 'edBusinessNumber'", EditText.class);
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_my_venue_phone_number, "field 'edPhoneNumber'", EditText.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.fragment_my_venue_address, "field 'edAddress'", EditText.class);
    // The five bank fields come from ids with the bank_input_ prefix rather than
    // fragment_my_venue_, and each has to be a StreamyEditText or the type check throws.
    target.edAccountName = Utils.findRequiredViewAsType(source, R.id.bank_input_edt_account_name, "field 'edAccountName'", StreamyEditText.class);
    target.edAccountNumber = Utils.findRequiredViewAsType(source, R.id.bank_input_edt_account_number, "field 'edAccountNumber'", StreamyEditText.class);
    target.edBankBranch = Utils.findRequiredViewAsType(source, R.id.bank_input_edt_bank_branch, "field 'edBankBranch'", StreamyEditText.class);
    target.edBankName = Utils.findRequiredViewAsType(source, R.id.bank_input_edt_bank_name, "field 'edBankName'", StreamyEditText.class);
    target.edSwiftCode = Utils.findRequiredViewAsType(source, R.id.bank_input_edt_swift_code, "field 'edSwiftCode'", StreamyEditText.class);
    target.cityLoading = Utils.findRequiredView(source, R.id.fragment_my_venue_loading_city, "field 'cityLoading'");
    // The opening-hour labels are TextViews that act as buttons, with taps going to
    // actionTvFromHour and actionTvToHour.
    view = Utils.findRequiredView(source, R.id.fragment_my_venue_tv_from_hour, "field 'tvFromHour' and method 'actionTvFromHour'");
    target.tvFromHour = Utils.castView(view, R.id.fragment_my_venue_tv_from_hour, "field 'tvFromHour'", TextView.class);
    view2131428264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionTvFromHour();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_venue_tv_to_hour, "field 'tvToHour' and method 'actionTvToHour'");
    target.tvToHour = Utils.castView(view, R.id.fragment_my_venue_tv_to_hour, "field 'tvToHour'", TextView.class);
    view2131428266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionTvToHour();
      }
    });
    // The category picker's taps go to actionBtnCategory; categoryLoading below is its plain-View
    // loading indicator.
    view = Utils.findRequiredView(source, R.id.fragment_my_venue_cmb_category, "field 'cmbCategory' and method 'actionBtnCategory'");
    target.cmbCategory = Utils.castView(view, R.id.fragment_my_venue_cmb_category, "field 'cmbCategory'", AutoCompleteTextView.class);
    view2131428254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnCategory();
      }
    });
    target.categoryLoading = Utils.findRequiredView(source, R.id.fragment_my_venue_loading_category, "field 'categoryLoading'");
    // The gallery list has to be a RecyclerView. The binding only stores it and sets nothing on
    // it.
    target.rvGalleries = Utils.findRequiredViewAsType(source, R.id.my_venue_list_gallery, "field 'rvGalleries'", RecyclerView.class);
    // The open-date label is another TextView used as a button, and its taps go to actionOpenDate.
    view = Utils.findRequiredView(source, R.id.fragment_my_venue_tv_open_date, "field 'tvOpenDate' and method 'actionOpenDate'");
    target.tvOpenDate = Utils.castView(view, R.id.fragment_my_venue_tv_open_date, "field 'tvOpenDate'", TextView.class);
    view2131428265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOpenDate();
      }
    });
    // Each switch_ id is cast to CheckBox, and its handler is tied to clicks, not to checked-state
    // changes, so calling setChecked from code does not run it.
    view = Utils.findRequiredView(source, R.id.switch_fb, "field 'cbFacebook' and method 'actionCheckFB'");
    target.cbFacebook = Utils.castView(view, R.id.switch_fb, "field 'cbFacebook'", CheckBox.class);
    view2131429003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCheckFB();
      }
    });
    // switch_gplus binds to cbGmail and actionCheckGmail, and the id and names differ, so trace it
    // by id.
    view = Utils.findRequiredView(source, R.id.switch_gplus, "field 'cbGmail' and method 'actionCheckGmail'");
    target.cbGmail = Utils.castView(view, R.id.switch_gplus, "field 'cbGmail'", CheckBox.class);
    view2131429005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCheckGmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_insta, "field 'cbInstagram' and method 'actionCheckInsta'");
    target.cbInstagram = Utils.castView(view, R.id.switch_insta, "field 'cbInstagram'", CheckBox.class);
    view2131429006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCheckInsta();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_twitter, "field 'cbTwitter' and method 'actionCheckTwitter'");
    target.cbTwitter = Utils.castView(view, R.id.switch_twitter, "field 'cbTwitter'", CheckBox.class);
    view2131429007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCheckTwitter();
      }
    });
    // Buttons bound only for clicks have no target field, so this held view is the only reference
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.my_venue_gallery_btn_library, "method 'actionBtnGallery'");
    view2131428749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_venue_gallery_btn_camera, "method 'actionBtnCamera'");
    view2131428748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnCamera();
      }
    });
    // The back and confirm buttons are bound the same click-only way; the binding adds no
    // validation before actionBtnConfirm.
    view = Utils.findRequiredView(source, R.id.fragment_my_venue_btn_back, "method 'actionBtnBack'");
    view2131428251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_venue_btn_confirm, "method 'actionBtnConfirm'");
    view2131428252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the unbound flag: it is null after the first unbind, so a second call
    // fails here before it touches anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all 25 fields lets the fragment let go of its views once the layout is gone; the
    // views themselves are not changed here.
    target.imLogo = null;
    target.edName = null;
    target.cmbCountry = null;
    target.cmbCity = null;
    target.cmbDistrict = null;
    target.districtLoading = null;
    target.edBusinessNumber = null;
    target.edPhoneNumber = null;
    target.edAddress = null;
    target.edAccountName = null;
    target.edAccountNumber = null;
    target.edBankBranch = null;
    target.edBankName = null;
    target.edSwiftCode = null;
    target.cityLoading = null;
    target.tvFromHour = null;
    target.tvToHour = null;
    target.cmbCategory = null;
    target.categoryLoading = null;
    target.rvGalleries = null;
    target.tvOpenDate = null;
    target.cbFacebook = null;
    target.cbGmail = null;
    target.cbInstagram = null;
    target.cbTwitter = null;

    // Detaching each listener removes the anonymous class's hold on target, and nulling each field
    // means the binding keeps no views either.
    view2131428262.setOnClickListener(null);
    view2131428262 = null;
    view2131428255.setOnClickListener(null);
    view2131428255 = null;
    view2131428257.setOnClickListener(null);
    view2131428257 = null;
    view2131428264.setOnClickListener(null);
    view2131428264 = null;
    view2131428266.setOnClickListener(null);
    view2131428266 = null;
    view2131428254.setOnClickListener(null);
    view2131428254 = null;
    view2131428265.setOnClickListener(null);
    view2131428265 = null;
    view2131429003.setOnClickListener(null);
    view2131429003 = null;
    view2131429005.setOnClickListener(null);
    view2131429005 = null;
    view2131429006.setOnClickListener(null);
    view2131429006 = null;
    view2131429007.setOnClickListener(null);
    view2131429007 = null;
    view2131428749.setOnClickListener(null);
    view2131428749 = null;
    view2131428748.setOnClickListener(null);
    view2131428748 = null;
    view2131428251.setOnClickListener(null);
    view2131428251 = null;
    view2131428252.setOnClickListener(null);
    view2131428252 = null;

    // Clearing target last is what makes any later unbind call throw at the check above.
    this.target = null;
  }
}

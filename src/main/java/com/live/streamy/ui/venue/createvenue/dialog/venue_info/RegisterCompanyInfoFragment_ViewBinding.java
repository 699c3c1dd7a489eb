/*
 * Binds the registration form's views into a RegisterCompanyInfoFragment and routes their clicks
 * to its action methods. The constructor looks up each view by id in the source layout and stores
 * it in the target's fields. For each clickable view it attaches a debounced click listener and
 * keeps its own reference to that view. unbind reverses this: it nulls the target's fields,
 * removes every listener and clears target, so it can run only once per binding.
 */
package com.live.streamy.ui.venue.createvenue.dialog.venue_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class RegisterCompanyInfoFragment_ViewBinding<T extends RegisterCompanyInfoFragment> implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, which sets it to null to
   * mark the binding as cleared.
   */
  protected T target;

  /**
   * Each of these fields holds a view that was given a click listener, so unbind can detach that
   * listener later, even when the target keeps no field for the view.
   */
  private View btnLicenseView;

  private View cmbCityView;

  private View cmbCategoryView;

  private View cmbDistrictView;

  private View tvOpenDateView;

  private View tvFromHourView;

  private View tvToHourView;

  private View btnNextView;

  @UiThread
  public RegisterCompanyInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edVenueName = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_info_ed_venue_name, "field 'edVenueName'", EditText.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_info_ed_address, "field 'edAddress'", EditText.class);
    // The view is found once and then cast, because the same view both fills a field and gets a
    // click listener. The description names both so an error message covers both uses.
    view = Utils.findRequiredView(source, R.id.fragment_register_company_info_btn_business_license, "field 'btnLicense' and method 'actionBtnLicense'");
    target.btnLicense = Utils.castView(view, R.id.fragment_register_company_info_btn_business_license, "field 'btnLicense'", TextView.class);
    btnLicenseView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so one burst of taps does not run the action repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnLicense();
      }
    });
    target.edBusinessNumber = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_info_ed_business_number, "field 'edBusinessNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_register_company_info_cmb_city, "field 'cmbCity' and method 'actionCmbCity'");
    target.cmbCity = Utils.castView(view, R.id.fragment_register_company_info_cmb_city, "field 'cmbCity'", AutoCompleteTextView.class);
    cmbCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCmbCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_register_company_info_cmb_category, "field 'cmbCategory' and method 'actionCmbCategory'");
    target.cmbCategory = Utils.castView(view, R.id.fragment_register_company_info_cmb_category, "field 'cmbCategory'", AutoCompleteTextView.class);
    cmbCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCmbCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_register_company_info_cmb_district, "field 'cmbDistrict' and method 'actionCmbDistrict'");
    target.cmbDistrict = Utils.castView(view, R.id.fragment_register_company_info_cmb_district, "field 'cmbDistrict'", AutoCompleteTextView.class);
    cmbDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCmbDistrict();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_register_company_info_tv_open_date, "field 'tvOpenDate' and method 'actionOpenDateClick'");
    target.tvOpenDate = Utils.castView(view, R.id.fragment_register_company_info_tv_open_date, "field 'tvOpenDate'", TextView.class);
    tvOpenDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOpenDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_register_company_info_tv_from_hour, "field 'tvFromHour' and method 'actionTvFromHour'");
    target.tvFromHour = Utils.castView(view, R.id.fragment_register_company_info_tv_from_hour, "field 'tvFromHour'", TextView.class);
    tvFromHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionTvFromHour();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_register_company_info_tv_to_hour, "field 'tvToHour' and method 'actionTvToHour'");
    target.tvToHour = Utils.castView(view, R.id.fragment_register_company_info_tv_to_hour, "field 'tvToHour'", TextView.class);
    tvToHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionTvToHour();
      }
    });
    // Country and phone are looked up with a type check but get no listener, so unbind only has to
    // null them.
    target.cmbCountry = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_cmb_country, "field 'cmbCountry'", AutoCompleteTextView.class);
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_ed_phone_number, "field 'edPhoneNumber'", EditText.class);
    // The three loading indicators are kept as plain View, so the layout may use any widget type
    // for them.
    target.loadingCity = Utils.findRequiredView(source, R.id.fragment_register_company_info_loading_city, "field 'loadingCity'");
    target.loadingDistrict = Utils.findRequiredView(source, R.id.fragment_register_company_info_loading_district, "field 'loadingDistrict'");
    target.loadingCategory = Utils.findRequiredView(source, R.id.fragment_register_company_info_loading_category, "field 'loadingCategory'");
    // No cast is done and the fragment gets no field here, only the click routing to
    // actionBtnNext, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.fragment_register_company_info_btn_next, "method 'actionBtnNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnNext();
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so these fields
   * and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call lands here because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edVenueName = null;
    target.edAddress = null;
    target.btnLicense = null;
    target.edBusinessNumber = null;
    target.cmbCity = null;
    target.cmbCategory = null;
    target.cmbDistrict = null;
    target.tvOpenDate = null;
    target.tvFromHour = null;
    target.tvToHour = null;
    target.cmbCountry = null;
    target.edPhoneNumber = null;
    target.loadingCity = null;
    target.loadingDistrict = null;
    target.loadingCategory = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment through the
    // captured target, so the views stop keeping the fragment reachable.
    btnLicenseView.setOnClickListener(null);
    btnLicenseView = null;
    cmbCityView.setOnClickListener(null);
    cmbCityView = null;
    cmbCategoryView.setOnClickListener(null);
    cmbCategoryView = null;
    cmbDistrictView.setOnClickListener(null);
    cmbDistrictView = null;
    tvOpenDateView.setOnClickListener(null);
    tvOpenDateView = null;
    tvFromHourView.setOnClickListener(null);
    tvFromHourView = null;
    tvToHourView.setOnClickListener(null);
    tvToHourView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}

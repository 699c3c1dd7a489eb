/*
 * Ties RegisterOrganizerSecondActivity to its layout. The constructor looks up each view by id,
 * assigns the activity's annotated fields and attaches click listeners that call its action
 * methods. unbind reverses all of this. The required lookups fail at bind time if the layout lacks
 * one of these ids, so ids and fields must change together.
 */
package com.live.streamy.ui.organizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class RegisterOrganizerSecondActivity_ViewBinding<T extends RegisterOrganizerSecondActivity> implements Unbinder {
  /**
   * Set to null by unbind; a later unbind call uses that null to detect a second call.
   */
  protected T target;

  /**
   * Only the views that carry listeners are kept, so unbind can detach them.
   */
  private View cmbCityView;
  private View cmbCategoryView;
  private View btnBackView;
  private View btnContinueView;

  @UiThread
  public RegisterOrganizerSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.edName = Utils.findRequiredViewAsType(source, R.id.activity_register_organizer_second_ed_name, "field 'edName'", EditText.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.activity_register_organizer_second_ed_address, "field 'edAddress'", EditText.class);
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_register_organizer_second_ed_phone_number, "field 'edPhoneNumber'", EditText.class);
    target.edBusinessNumber = Utils.findRequiredViewAsType(source, R.id.activity_register_organizer_second_ed_business_number, "field 'edBusinessNumber'", EditText.class);
    View view;
    // The two combo fields are also click targets, so one lookup serves both the field and the
    // listener; the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.activity_register_organizer_second_cmb_city, "field 'cmbCity' and method 'actionCmbCity'");
    target.cmbCity = Utils.castView(view, R.id.activity_register_organizer_second_cmb_city, "field 'cmbCity'", AutoCompleteTextView.class);
    cmbCityView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // cannot start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCmbCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_organizer_second_cmb_category, "field 'cmbCategory' and method 'actionCategoryClick'");
    target.cmbCategory = Utils.castView(view, R.id.activity_register_organizer_second_cmb_category, "field 'cmbCategory'", AutoCompleteTextView.class);
    cmbCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCategoryClick();
      }
    });
    // Back and continue are bound only for clicks; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.activity_register_organizer_second_btn_back, "method 'actionBtnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
    // Each continue click can start a registration request through actionBtnContinue.
    view = Utils.findRequiredView(source, R.id.activity_register_organizer_second_btn_continue, "method 'actionBtnContinue'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnContinue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of failing on the cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edName = null;
    target.edAddress = null;
    target.edPhoneNumber = null;
    target.edBusinessNumber = null;
    target.cmbCity = null;
    target.cmbCategory = null;

    // Listeners are removed before the references are dropped, so a view that outlives the
    // activity no longer calls into it.
    cmbCityView.setOnClickListener(null);
    cmbCityView = null;
    cmbCategoryView.setOnClickListener(null);
    cmbCategoryView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;

    this.target = null;
  }
}

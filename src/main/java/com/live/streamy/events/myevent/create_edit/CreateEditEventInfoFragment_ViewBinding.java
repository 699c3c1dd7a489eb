/*
 * Connects CreateEditEventInfoFragment to the event info form. The constructor finds each required
 * view by id, casts it to the field's type and stores it on the fragment. For fourteen of those
 * views it also installs a click listener that calls a named fragment method, and keeps the view
 * in a matching field so unbind can later remove the listener. unbind nulls all twenty-three
 * fragment fields, detaches every listener and clears target; a second call throws.
 */
package com.live.streamy.events.myevent.create_edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class CreateEditEventInfoFragment_ViewBinding<T extends CreateEditEventInfoFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind. Its being null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view whose listener unbind has to remove. They pair
   * one to one with the listeners set in the constructor.
   */
  private View view2131428136;

  private View view2131428137;

  private View view2131428129;

  private View view2131428131;

  private View view2131428134;

  private View view2131428135;

  private View view2131428120;

  private View view2131428122;

  private View view2131428113;

  private View view2131428119;

  private View view2131428124;

  private View view2131428123;

  private View view2131428114;

  private View view2131428130;

  /**
   * Must run on the UI thread because it touches views. A missing view at any id aborts binding
   * with an exception partway through.
   */
  @UiThread
  public CreateEditEventInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the view up and casts it in one step. It fails with the quoted
    // description if the id is absent or the type differs; views without click handlers use it.
    target.edName = Utils.findRequiredViewAsType(source, R.id.fragment_create_edit_event_page_info_ed_name, "field 'edName'", EditText.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.fragment_create_edit_event_page_info_ed_address, "field 'edAddress'", EditText.class);
    target.edState = Utils.findRequiredViewAsType(source, R.id.fragment_create_edit_event_page_info_ed_state, "field 'edState'", EditText.class);
    target.edDressCode = Utils.findRequiredViewAsType(source, R.id.fragment_create_edit_event_page_info_ed_dress_code, "field 'edDressCode'", EditText.class);
    target.edDescription = Utils.findRequiredViewAsType(source, R.id.fragment_create_edit_event_page_info_ed_description, "field 'edDescription'", EditText.class);
    // Clickable views are first found untyped because the same View is needed twice: cast into the
    // fragment's field and kept in a view field for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_ed_start_date, "field 'edStartDate' and method 'actionEdStartDateClick'");
    target.edStartDate = Utils.castView(view, R.id.fragment_create_edit_event_page_info_ed_start_date, "field 'edStartDate'", EditText.class);
    view2131428136 = view;
    // The listener calls the constructor's final target, not this.target, so it would keep
    // reaching the fragment after unbind if unbind did not remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionEdStartDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_ed_start_time, "field 'edStartTime' and method 'actionEdStartTimeClick'");
    target.edStartTime = Utils.castView(view, R.id.fragment_create_edit_event_page_info_ed_start_time, "field 'edStartTime'", EditText.class);
    view2131428137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionEdStartTimeClick();
      }
    });
    // The end date and end time fields follow the same find, cast, keep and listen pattern as the
    // start fields above.
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_ed_end_date, "field 'edEndDate' and method 'actionEdEndDateClick'");
    target.edEndDate = Utils.castView(view, R.id.fragment_create_edit_event_page_info_ed_end_date, "field 'edEndDate'", EditText.class);
    view2131428129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionEdEndDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_ed_end_time, "field 'edEndTime' and method 'actionEdEndTimeClick'");
    target.edEndTime = Utils.castView(view, R.id.fragment_create_edit_event_page_info_ed_end_time, "field 'edEndTime'", EditText.class);
    view2131428131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionEdEndTimeClick();
      }
    });
    // Sale end date and sale end time are bound the same way, each with its own click method.
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_ed_sale_end_date, "field 'edSaleEndDate' and method 'actionEdSaleEndDateClick'");
    target.edSaleEndDate = Utils.castView(view, R.id.fragment_create_edit_event_page_info_ed_sale_end_date, "field 'edSaleEndDate'", EditText.class);
    view2131428134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionEdSaleEndDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_ed_sale_end_time, "field 'edSaleEndTime' and method 'actionEdSaleEndTimeClick'");
    target.edSaleEndTime = Utils.castView(view, R.id.fragment_create_edit_event_page_info_ed_sale_end_time, "field 'edSaleEndTime'", EditText.class);
    view2131428135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionEdSaleEndTimeClick();
      }
    });
    // City, district, category, restriction and recurring type are AutoCompleteTextViews whose
    // clicks go to fragment methods, so a tap runs that method as well as focusing the field.
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_cmb_city, "field 'cmbCity' and method 'onCityClicked'");
    target.cmbCity = Utils.castView(view, R.id.fragment_create_edit_event_page_info_cmb_city, "field 'cmbCity'", AutoCompleteTextView.class);
    view2131428120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_cmb_district, "field 'cmbDistrict' and method 'onDistrictClicked'");
    target.cmbDistrict = Utils.castView(view, R.id.fragment_create_edit_event_page_info_cmb_district, "field 'cmbDistrict'", AutoCompleteTextView.class);
    view2131428122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDistrictClicked();
      }
    });
    // The phone field only gets a reference; no click is bound.
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_create_edit_event_page_info_ed_phone_number, "field 'edPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_cmb_category, "field 'cmbCategory' and method 'actionEdCategoryClick'");
    target.cmbCategory = Utils.castView(view, R.id.fragment_create_edit_event_page_info_cmb_category, "field 'cmbCategory'", AutoCompleteTextView.class);
    view2131428119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionEdCategoryClick();
      }
    });
    // Bound as a plain View with no cast, so any view type at that id is accepted.
    target.loadingCategory = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_loading_category, "field 'loadingCategory'");
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_cmb_restriction, "field 'cmbRestriction' and method 'actionCmbRestrictionClick'");
    target.cmbRestriction = Utils.castView(view, R.id.fragment_create_edit_event_page_info_cmb_restriction, "field 'cmbRestriction'", AutoCompleteTextView.class);
    view2131428124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCmbRestrictionClick();
      }
    });
    // A TextView with a click handler, so the label itself acts as the button.
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_btn_get_photo_license, "field 'tvPhotoLicense' and method 'actionBtnGetPhotoLicense'");
    target.tvPhotoLicense = Utils.castView(view, R.id.fragment_create_edit_event_btn_get_photo_license, "field 'tvPhotoLicense'", TextView.class);
    view2131428113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnGetPhotoLicense();
      }
    });
    // The recycler is only referenced here; no listener is bound.
    target.rvWeekly = Utils.findRequiredViewAsType(source, R.id.fragment_create_edit_event_page_info_rv_weekly, "field 'rvWeekly'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_cmb_recurring_type, "field 'cmbRecurring' and method 'actionRecurringType'");
    target.cmbRecurring = Utils.castView(view, R.id.fragment_create_edit_event_page_info_cmb_recurring_type, "field 'cmbRecurring'", AutoCompleteTextView.class);
    view2131428123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRecurringType();
      }
    });
    // A CheckBox toggles its checked state before calling its click listener, so
    // onActionCbRecurring sees the new state.
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_cb_recurring, "field 'cbRecurring' and method 'onActionCbRecurring'");
    target.cbRecurring = Utils.castView(view, R.id.fragment_create_edit_event_cb_recurring, "field 'cbRecurring'", CheckBox.class);
    view2131428114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionCbRecurring();
      }
    });
    // Another plain View reference, not cast, with no click handler.
    target.layoutRecurring = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_layout_recurring, "field 'layoutRecurring'");
    // The last clickable view. Like the others, it is stored both in the fragment and in a view
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_info_ed_end_specific, "field 'edEndSpecificDate' and method 'onActionEndSpecificDate'");
    target.edEndSpecificDate = Utils.castView(view, R.id.fragment_create_edit_event_page_info_ed_end_specific, "field 'edEndSpecificDate'", EditText.class);
    view2131428130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionEndSpecificDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local so that the null check and the clearing below use the same
    // reference.
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the view fields below after they
    // have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops it from holding views after they are released. The order
    // of these assignments has no effect.
    target.edName = null;
    target.edAddress = null;
    target.edState = null;
    target.edDressCode = null;
    target.edDescription = null;
    target.edStartDate = null;
    target.edStartTime = null;
    target.edEndDate = null;
    target.edEndTime = null;
    target.edSaleEndDate = null;
    target.edSaleEndTime = null;
    target.cmbCity = null;
    target.cmbDistrict = null;
    target.edPhoneNumber = null;
    target.cmbCategory = null;
    target.loadingCategory = null;
    target.cmbRestriction = null;
    target.tvPhotoLicense = null;
    target.rvWeekly = null;
    target.cmbRecurring = null;
    target.cbRecurring = null;
    target.layoutRecurring = null;
    target.edEndSpecificDate = null;

    // Each listener is removed before its field is cleared, because that field is the only
    // reference to the view left here.
    view2131428136.setOnClickListener(null);
    view2131428136 = null;
    view2131428137.setOnClickListener(null);
    view2131428137 = null;
    view2131428129.setOnClickListener(null);
    view2131428129 = null;
    view2131428131.setOnClickListener(null);
    view2131428131 = null;
    view2131428134.setOnClickListener(null);
    view2131428134 = null;
    view2131428135.setOnClickListener(null);
    view2131428135 = null;
    view2131428120.setOnClickListener(null);
    view2131428120 = null;
    view2131428122.setOnClickListener(null);
    view2131428122 = null;
    view2131428119.setOnClickListener(null);
    view2131428119 = null;
    view2131428124.setOnClickListener(null);
    view2131428124 = null;
    view2131428113.setOnClickListener(null);
    view2131428113 = null;
    view2131428123.setOnClickListener(null);
    view2131428123 = null;
    view2131428114.setOnClickListener(null);
    view2131428114 = null;
    view2131428130.setOnClickListener(null);
    view2131428130 = null;

    // Cleared last, so the check above makes any later unbind throw.
    this.target = null;
  }
}

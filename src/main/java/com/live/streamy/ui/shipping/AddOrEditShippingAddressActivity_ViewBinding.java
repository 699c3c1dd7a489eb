/*
 * Looks up the add-or-edit address screen's spinners, button and text fields in source and stores
 * them in the target activity's fields. It also wires the button to target.addThisAddress()
 * through a debouncing click listener, which ignores taps that come in quick succession. Each
 * lookup is required, so the target's layout must already be set on source, and any missing id or
 * wrong view type throws. unbind() undoes all of this: it nulls the six fields and detaches the
 * listener.
 */
package com.live.streamy.ui.shipping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class AddOrEditShippingAddressActivity_ViewBinding<T extends AddOrEditShippingAddressActivity> implements Unbinder {
  protected T target;

  private View view2131427670;

  @UiThread
  public AddOrEditShippingAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.citySpinner = Utils.findRequiredViewAsType(source, R.id.cod_city_spinner, "field 'citySpinner'", Spinner.class);
    target.districtSpinner = Utils.findRequiredViewAsType(source, R.id.cod_district_spinner, "field 'districtSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.add_this_address_bt, "field 'addThisAddress' and method 'addThisAddress'");
    target.addThisAddress = Utils.castView(view, R.id.add_this_address_bt, "field 'addThisAddress'", TextView.class);
    // Kept so that unbind() can remove the click listener from this same view after the target's
    // fields have been cleared.
    view2131427670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addThisAddress();
      }
    });
    target.fullNameEt = Utils.findRequiredViewAsType(source, R.id.add_or_edit_name_et, "field 'fullNameEt'", EditText.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.add_or_edit_phone_et, "field 'phoneNumberEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.activity_checkout_ed_address, "field 'addressEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.citySpinner = null;
    target.districtSpinner = null;
    target.addThisAddress = null;
    target.fullNameEt = null;
    target.phoneNumberEt = null;
    target.addressEt = null;

    view2131427670.setOnClickListener(null);
    view2131427670 = null;

    this.target = null;
  }
}

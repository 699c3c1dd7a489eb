/*
 * Binds the activity's two title TextViews and its cancel button from a source view, and routes
 * cancel clicks to actionBtnCancel. unbind clears the fields and the click listener. The
 * constructor must run before the fields are used, and unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.live.streamy.ui.venue.createvenue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class RegisterCompanyActivity_ViewBinding<T extends RegisterCompanyActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the cancel button so unbind can detach its click listener.
   */
  private View view2131428336;

  @UiThread
  public RegisterCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvVenueInfoTitle = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_tv_title_venue_info, "field 'tvVenueInfoTitle'", TextView.class);
    target.tvBankInfoTitle = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_tv_title_bank_info, "field 'tvBankInfoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_register_company_btn_cancel, "method 'actionBtnCancel'");
    view2131428336 = view;
    // The debouncing listener filters rapid repeat clicks before calling actionBtnCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVenueInfoTitle = null;
    target.tvBankInfoTitle = null;

    view2131428336.setOnClickListener(null);
    view2131428336 = null;

    this.target = null;
  }
}

/*
 * Connects DialogRegisterCompany's two title views and its cancel button to the inflated layout,
 * and removes those links on unbind. Every lookup is required, so a layout without one of these
 * views fails as soon as the dialog binds. Cancel clicks go through a debouncing listener to
 * actionBtnCancel.
 */
package com.live.streamy.ui.venue.createvenue.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class DialogRegisterCompany_ViewBinding<T extends DialogRegisterCompany> implements Unbinder {
  protected T target;

  /**
   * Holds the cancel button so unbind can remove its listener.
   */
  private View view2131428336;

  @UiThread
  public DialogRegisterCompany_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvVenueInfoTitle = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_tv_title_venue_info, "field 'tvVenueInfoTitle'", TextView.class);
    target.tvBankInfoTitle = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_tv_title_bank_info, "field 'tvBankInfoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_register_company_btn_cancel, "method 'actionBtnCancel'");
    view2131428336 = view;
    // Debouncing drops a repeat click that arrives before the listener re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding already cleared, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVenueInfoTitle = null;
    target.tvBankInfoTitle = null;

    view2131428336.setOnClickListener(null);
    view2131428336 = null;

    this.target = null;
  }
}

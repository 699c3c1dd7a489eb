/*
 * Connects RegisterCompanyBankFragment's five EditText fields, its loading bar and its confirm and
 * back buttons to the inflated layout, and clears all of them on unbind. Every lookup is required,
 * so a layout without any one of these views fails when the fragment binds. Button clicks go
 * through debouncing listeners to actionBtnConfirm and actionBtnBack.
 */
package com.live.streamy.ui.venue.createvenue.dialog.bank_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class RegisterCompanyBankFragment_ViewBinding<T extends RegisterCompanyBankFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm button so unbind can remove its listener.
   */
  private View view2131428334;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view2131428333;

  @UiThread
  public RegisterCompanyBankFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edAccountName = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_bank_account_name, "field 'edAccountName'", EditText.class);
    target.edAccountNumber = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_bank_account_number, "field 'edAccountNumber'", EditText.class);
    target.edBankBranch = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_bank_branch, "field 'edBankBranch'", EditText.class);
    target.edBankName = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_bank_name, "field 'edBankName'", EditText.class);
    target.edSwiftCode = Utils.findRequiredViewAsType(source, R.id.fragment_register_company_swift_code, "field 'edSwiftCode'", EditText.class);
    // Looked up as a plain View, so any view type with this id fits.
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    view = Utils.findRequiredView(source, R.id.fragment_register_company_bank_btn_confirm, "method 'actionBtnConfirm'");
    view2131428334 = view;
    // Drops a repeat click that arrives before the listener re-enables itself on the main thread,
    // then calls actionBtnConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_register_company_bank_btn_back, "method 'actionBtnBack'");
    view2131428333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edAccountName = null;
    target.edAccountNumber = null;
    target.edBankBranch = null;
    target.edBankName = null;
    target.edSwiftCode = null;
    target.loadingBar = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into
    // the fragment.
    view2131428334.setOnClickListener(null);
    view2131428334 = null;
    view2131428333.setOnClickListener(null);
    view2131428333 = null;

    this.target = null;
  }
}

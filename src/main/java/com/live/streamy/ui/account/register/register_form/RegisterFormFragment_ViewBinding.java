/*
 * Connects a RegisterFormFragment to its inflated view: the constructor looks up each required
 * view by id, stores it in the fragment's matching field and routes taps on the sign-up button to
 * onSignupClicked. unbind undoes every assignment. The instance is the Unbinder the fragment
 * keeps, and target doubles as the "still bound" flag, so unbind may run only once.
 */
package com.live.streamy.ui.account.register.register_form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class RegisterFormFragment_ViewBinding<T extends RegisterFormFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the sign-up button so unbind can remove its click listener after the fragment's
   * references are gone.
   */
  private View view2131428958;

  @UiThread
  public RegisterFormFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from source or the view is not of the given class;
    // the quoted string names the member in that error.
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEdtEmail'", EditText.class);
    target.mEdtFirstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'mEdtFirstName'", EditText.class);
    target.mEdtLastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'mEdtLastName'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEdtPassword'", EditText.class);
    target.mEdtConfirmPass = Utils.findRequiredViewAsType(source, R.id.confirmation_pwd, "field 'mEdtConfirmPass'", EditText.class);
    target.layoutFirstName = Utils.findRequiredViewAsType(source, R.id.fragment_register_form_layout_first_name, "field 'layoutFirstName'",TextInputLayout.class);
    target.layoutLastName = Utils.findRequiredViewAsType(source, R.id.fragment_register_form_layout_last_name, "field 'layoutLastName'",TextInputLayout.class);
    target.layoutPassword = Utils.findRequiredViewAsType(source, R.id.fragment_register_form_layout_password, "field 'layoutPassword'",TextInputLayout.class);
    target.layoutConfirm = Utils.findRequiredViewAsType(source, R.id.fragment_register_form_layout_confirm_password, "field 'layoutConfirm'",TextInputLayout.class);
    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.fragment_register_form_layout_email, "field 'layoutEmail'",TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.signUpBtn, "method 'onSignupClicked'");
    view2131428958 = view;
    // The debouncing listener ignores repeat taps until it re-enables itself on the main thread,
    // so a quick double tap gives one onSignupClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignupClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call fails here before touching the button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtEmail = null;
    target.mEdtFirstName = null;
    target.mEdtLastName = null;
    target.mEdtPassword = null;
    target.mEdtConfirmPass = null;
    target.layoutFirstName = null;
    target.layoutLastName = null;
    target.layoutPassword = null;
    target.layoutConfirm = null;
    target.layoutEmail = null;
    // Clearing the listener drops the anonymous class's hold on target, which would otherwise keep
    // the fragment reachable from the button.
    view2131428958.setOnClickListener(null);
    view2131428958 = null;

    this.target = null;
  }
}

/*
 * Binds DialogForgotPassword's email field, loading bar and two buttons from the inflated view.
 * Lookups fail with the quoted description if a required id is missing. The constructor attaches
 * debouncing click listeners that call actionBtnBack and actionBtnSubmit. unbind clears the
 * target's fields and removes both listeners, and it may run only once.
 */
package com.live.streamy.ui.forgotpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class DialogForgotPassword_ViewBinding<T extends DialogForgotPassword> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this button.
   */
  private View view2131427965;

  private View view2131427966;

  @UiThread
  public DialogForgotPassword_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.dialog_forgot_password_ed_email, "field 'edEmail'", EditText.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    view = Utils.findRequiredView(source, R.id.dialog_forgot_password_btn_back, "method 'actionBtnBack'");
    view2131427965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_forgot_password_btn_submit, "method 'actionBtnSubmit'");
    view2131427966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edEmail = null;
    target.loadingBar = null;

    view2131427965.setOnClickListener(null);
    view2131427965 = null;
    view2131427966.setOnClickListener(null);
    view2131427966 = null;

    this.target = null;
  }
}

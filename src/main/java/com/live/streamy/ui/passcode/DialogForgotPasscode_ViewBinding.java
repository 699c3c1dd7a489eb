/*
 * Connects DialogForgotPasscode's password field and its back and submit buttons to views under a
 * given root, with debounced clicks calling actionBtnBack and actionBtnSubmit. unbind reverses all
 * of this and can succeed only once.
 */
package com.live.streamy.ui.passcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class DialogForgotPasscode_ViewBinding<T extends DialogForgotPasscode> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the back button's listener; the field below does the same for the
   * submit button.
   */
  private View view2131427962;

  private View view2131427963;

  @UiThread
  public DialogForgotPasscode_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with "field 'edPassword'" in the message if the layout lacks this id.
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.dialog_forgot_passcode_ed_password, "field 'edPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_forgot_passcode_btn_back, "method 'actionBtnBack'");
    view2131427962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_forgot_passcode_btn_submit, "method 'actionBtnSubmit'");
    view2131427963 = view;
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
    // Guards against a second unbind, which would otherwise hit the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edPassword = null;

    // Removing the listeners drops their captured reference to the dialog.
    view2131427962.setOnClickListener(null);
    view2131427962 = null;
    view2131427963.setOnClickListener(null);
    view2131427963 = null;

    this.target = null;
  }
}

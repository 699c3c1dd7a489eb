/*
 * Connects a ConfirmPasscodeActivity to its layout. The constructor finds the PIN field and the
 * remember checkbox. It then gives the forgot, next and cancel buttons debounced listeners that
 * call actionForgotPasscode, actionBtnNext and actionBtnCancel. The three view fields keep those
 * buttons so unbind can detach each listener. unbind then clears the fields, listeners and target,
 * and rejects any later call.
 */
package com.live.streamy.ui.passcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.live.streamy.R;

public class ConfirmPasscodeActivity_ViewBinding<T extends ConfirmPasscodeActivity> implements Unbinder {
  protected T target;

  /**
   * The forgot-passcode button, kept for unbind.
   */
  private View view2131427933;

  /**
   * The next button, kept for unbind.
   */
  private View view2131427934;

  /**
   * The cancel button, kept for unbind.
   */
  private View view2131427932;

  @UiThread
  public ConfirmPasscodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each button, and each button is then stored in its own field.
    View view;
    target.pvConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_passcode_pv_confirm, "field 'pvConfirm'", PinView.class);
    target.cbRememberPasscode = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_passcode_check_remember, "field 'cbRememberPasscode'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.dialog_confirm_passcode_btn_forgot_pass, "method 'actionForgotPasscode'");
    view2131427933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionForgotPasscode();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_passcode_btn_next, "method 'actionBtnNext'");
    view2131427934 = view;
    // Debouncing means a quick double tap on next sends one validation, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_passcode_btn_cancel, "method 'actionBtnCancel'");
    view2131427932 = view;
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
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pvConfirm = null;
    target.cbRememberPasscode = null;

    // Each listener captures the activity, so removing all three releases it.
    view2131427933.setOnClickListener(null);
    view2131427933 = null;
    view2131427934.setOnClickListener(null);
    view2131427934 = null;
    view2131427932.setOnClickListener(null);
    view2131427932 = null;

    this.target = null;
  }
}

/*
 * Wires a ChangePasswordActivity to its layout by looking up the three password fields and
 * attaching click handlers for back and save. unbind undoes both, so the views stop referring to
 * the activity.
 */
package com.live.streamy.ui.change_password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.ui.view.StreamyEditText;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so that unbind can remove its listener.
   */
  private View view2131428575;

  private View view2131429193;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if source lacks the id.
    target.mETCurrentPassword = Utils.findRequiredViewAsType(source, R.id.tiet_current_password, "field 'mETCurrentPassword'", StreamyEditText.class);
    target.mETNewPassword = Utils.findRequiredViewAsType(source, R.id.tiet_new_password, "field 'mETNewPassword'", StreamyEditText.class);
    target.mETConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tiet_confirm_password, "field 'mETConfirmPassword'", StreamyEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view2131428575 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClick'");
    view2131429193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mETCurrentPassword = null;
    target.mETNewPassword = null;
    target.mETConfirmPassword = null;

    // Removing the listeners frees the views from their reference to target.
    view2131428575.setOnClickListener(null);
    view2131428575 = null;
    view2131429193.setOnClickListener(null);
    view2131429193 = null;

    this.target = null;
  }
}

/*
 * Connects a ChangePasswordFragment to its inflated view: the constructor fills the three password
 * fields and sets debounced back and save handlers. unbind clears them, so the view no longer
 * holds the fragment.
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

public class ChangePasswordFragment_ViewBinding<T extends ChangePasswordFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the back handler; the next field does the same for save.
   */
  private View view2131428575;

  private View view2131429193;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks the id, using the quoted description in the message.
    target.mETCurrentPassword = Utils.findRequiredViewAsType(source, R.id.tiet_current_password, "field 'mETCurrentPassword'", StreamyEditText.class);
    target.mETNewPassword = Utils.findRequiredViewAsType(source, R.id.tiet_new_password, "field 'mETNewPassword'", StreamyEditText.class);
    target.mETConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tiet_confirm_password, "field 'mETConfirmPassword'", StreamyEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view2131428575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to the fragment method named in the lookup description.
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
    // Calling unbind after the bindings are cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mETCurrentPassword = null;
    target.mETNewPassword = null;
    target.mETConfirmPassword = null;

    // Detaching both listeners lets the views drop their link to target.
    view2131428575.setOnClickListener(null);
    view2131428575 = null;
    view2131429193.setOnClickListener(null);
    view2131429193 = null;

    this.target = null;
  }
}

/*
 * Butter Knife binder for RegisterOrganizerFirstActivity. The constructor looks up the three
 * EditText fields and the two buttons in the given view, writes the fields into the activity and
 * routes button clicks to actionBtnGetStarted and actionBtnBack. unbind reverses this by nulling
 * the fields and removing the listeners.
 */
package com.live.streamy.ui.organizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class RegisterOrganizerFirstActivity_ViewBinding<T extends RegisterOrganizerFirstActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are kept only so unbind can detach their click listeners.
   */
  private View view2131427623;

  private View view2131427622;

  @UiThread
  public RegisterOrganizerFirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of another type, so a layout mismatch
    // fails at bind time.
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.activity_register_organizer_first_ed_email, "field 'edEmail'", EditText.class);
    target.edPass = Utils.findRequiredViewAsType(source, R.id.activity_register_organizer_first_ed_pass, "field 'edPass'", EditText.class);
    target.edConfirm = Utils.findRequiredViewAsType(source, R.id.activity_register_organizer_first_ed_confirm, "field 'edConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_register_organizer_first_btn_get_started, "method 'actionBtnGetStarted'");
    view2131427623 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a double
    // tap does not start the second step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnGetStarted();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_organizer_first_btn_back, "method 'actionBtnBack'");
    view2131427622 = view;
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
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edEmail = null;
    target.edPass = null;
    target.edConfirm = null;

    view2131427623.setOnClickListener(null);
    view2131427623 = null;
    view2131427622.setOnClickListener(null);
    view2131427622 = null;

    this.target = null;
  }
}

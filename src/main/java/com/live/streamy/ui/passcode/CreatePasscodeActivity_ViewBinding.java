/*
 * Wires a CreatePasscodeActivity's fields and two buttons to views found under a given root view,
 * and undoes that wiring on unbind. The constructor looks up four required views and stores them
 * in the target's fields. It then attaches debounced click listeners that call actionBtnNext and
 * actionBtnCancel. unbind clears those fields and listeners and drops the target, so it can
 * succeed only once per binding.
 */
package com.live.streamy.ui.passcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.live.streamy.R;

public class CreatePasscodeActivity_ViewBinding<T extends CreatePasscodeActivity> implements Unbinder {
  /**
   * Kept so unbind can null the target's fields; a null value here marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Held only so unbind can detach the next button's listener.
   */
  private View view2131427945;

  private View view2131427944;

  @UiThread
  public CreatePasscodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pvCreate = Utils.findRequiredViewAsType(source, R.id.dialog_create_passcode_pv_pin_create, "field 'pvCreate'", PinView.class);
    target.pvConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_create_passcode_pv_pin_confirm, "field 'pvConfirm'", PinView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingView'");
    target.edConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_create_passcode_ed_confirm_pass, "field 'edConfirm'", EditText.class);
    // The description string names the member that needs the view and is used in the error thrown
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.dialog_create_passcode_btn_next, "method 'actionBtnNext'");
    view2131427945 = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap does not run
    // actionBtnNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_create_passcode_btn_cancel, "method 'actionBtnCancel'");
    view2131427944 = view;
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
    // A second unbind throws here instead of failing on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pvCreate = null;
    target.pvConfirm = null;
    target.loadingView = null;
    target.edConfirm = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from its button.
    view2131427945.setOnClickListener(null);
    view2131427945 = null;
    view2131427944.setOnClickListener(null);
    view2131427944 = null;

    this.target = null;
  }
}

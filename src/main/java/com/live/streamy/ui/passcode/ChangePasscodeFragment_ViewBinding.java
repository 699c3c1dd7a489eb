/*
 * Connects a ChangePasscodeFragment to its layout. The constructor looks up the three PinView
 * fields and the loading bar by id, then gives the confirm button a debounced listener that calls
 * actionBtnConfirm. unbind undoes each step and can succeed only once.
 */
package com.live.streamy.ui.passcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.live.streamy.R;

public class ChangePasscodeFragment_ViewBinding<T extends ChangePasscodeFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm button so unbind can remove its listener.
   */
  private View view2131428096;

  @UiThread
  public ChangePasscodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the member in the error raised when the view is missing or has the
    // wrong type.
    target.pvOldPasscode = Utils.findRequiredViewAsType(source, R.id.fragment_change_passcode_old_passcode, "field 'pvOldPasscode'", PinView.class);
    target.pvNewPasscode = Utils.findRequiredViewAsType(source, R.id.fragment_change_passcode_new_passcode, "field 'pvNewPasscode'", PinView.class);
    target.pvConfirmPasscode = Utils.findRequiredViewAsType(source, R.id.fragment_change_passcode_confirm_passcode, "field 'pvConfirmPasscode'", PinView.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    view = Utils.findRequiredView(source, R.id.fragment_change_passcode_btn_confirm, "method 'actionBtnConfirm'");
    view2131428096 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap starts one change request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pvOldPasscode = null;
    target.pvNewPasscode = null;
    target.pvConfirmPasscode = null;
    target.loadingBar = null;

    // The anonymous listener holds the fragment, so detaching it drops that reference.
    view2131428096.setOnClickListener(null);
    view2131428096 = null;

    this.target = null;
  }
}

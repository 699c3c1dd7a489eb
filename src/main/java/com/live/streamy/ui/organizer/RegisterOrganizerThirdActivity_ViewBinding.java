/*
 * Links the go-home button of RegisterOrganizerThirdActivity to actionBtnGoHome and detaches it in
 * unbind. No activity fields are bound, so only that one view is kept.
 */
package com.live.streamy.ui.organizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class RegisterOrganizerThirdActivity_ViewBinding<T extends RegisterOrganizerThirdActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the button's listener.
   */
  private View goHomeView;

  @UiThread
  public RegisterOrganizerThirdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_register_organizer_third_btn_go_home, "method 'actionBtnGoHome'");
    goHomeView = view;
    // Clicks that come too close together are dropped, which keeps repeat taps from starting the
    // main screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnGoHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    goHomeView.setOnClickListener(null);
    goHomeView = null;

    this.target = null;
  }
}

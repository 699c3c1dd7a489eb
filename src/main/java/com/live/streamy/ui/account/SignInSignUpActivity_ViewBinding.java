/*
 * Connects SignInSignUpActivity's annotated fields and back-button click to its layout. The
 * constructor looks up the pager, tab strip and back button in the source view and routes
 * debounced back clicks to actionBtnBack, and unbind undoes all of it.
 */
package com.live.streamy.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class SignInSignUpActivity_ViewBinding<T extends SignInSignUpActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131427653;

  @UiThread
  public SignInSignUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.dialog_signin_signup_bottom_vp_content, "field 'vpContent'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.dialog_signin_signup_bottom_tab, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_signin_signup_btn_back, "method 'actionBtnBack'");
    view2131427653 = view;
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
    // unbind may run only once; target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpContent = null;
    target.tabLayout = null;

    view2131427653.setOnClickListener(null);
    view2131427653 = null;

    this.target = null;
  }
}

/*
 * Fills SignInUpFragment's header tab strip and body pager from the given view, and clears them
 * again in unbind.
 */
package com.live.streamy.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class SignInUpFragment_ViewBinding<T extends SignInUpFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SignInUpFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails immediately if either id is missing from the layout or belongs
    // to another view type, instead of leaving the field null.
    target.mTlSignInOutHeader = Utils.findRequiredViewAsType(source, R.id.tl_sign_in_out_header, "field 'mTlSignInOutHeader'", TabLayout.class);
    target.mVpSignInOutBody = Utils.findRequiredViewAsType(source, R.id.vp_sign_in_out_body, "field 'mVpSignInOutBody'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlSignInOutHeader = null;
    target.mVpSignInOutBody = null;

    this.target = null;
  }
}

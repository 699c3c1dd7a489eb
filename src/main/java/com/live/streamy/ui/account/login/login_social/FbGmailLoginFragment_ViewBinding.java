/*
 * Connects the fragment's two login buttons to its click methods. The constructor looks up each
 * button by id and attaches a listener that calls loginFbClicked or gplusLoginClicked. unbind
 * detaches both listeners and drops the view and target references; the fragment gets this object
 * from ButterKnife.bind and calls unbind in onDestroy.
 */
package com.live.streamy.ui.account.login.login_social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class FbGmailLoginFragment_ViewBinding<T extends FbGmailLoginFragment> implements Unbinder {
  protected T target;

  private View viewFbLoginBtn;

  private View viewGplusBtn;

  @UiThread
  public FbGmailLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.fb_login_btn, "method 'loginFbClicked'");
    viewFbLoginBtn = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not start two
    // sign-in flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginFbClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.gplus_btn, "method 'gplusLoginClicked'");
    viewGplusBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gplusLoginClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is nulled at the end of this method, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    viewFbLoginBtn.setOnClickListener(null);
    viewFbLoginBtn = null;
    viewGplusBtn.setOnClickListener(null);
    viewGplusBtn = null;

    this.target = null;
  }
}

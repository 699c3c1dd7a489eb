/*
 * Connects OnboardingItemFragment's tvMessage field to the TextView with the id
 * fragment_onboarding_item_tv_message. The constructor throws when that view is missing or of
 * another type, and unbind nulls the field, then refuses a second call.
 */
package com.live.streamy.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class OnboardingItemFragment_ViewBinding<T extends OnboardingItemFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OnboardingItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_item_tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMessage = null;

    this.target = null;
  }
}

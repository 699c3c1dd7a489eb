/*
 * Assigns PaymentActivity's WebView and loading-animation fields from views looked up by id in a
 * source view, and unbind nulls both fields and the target. Build it once on the UI thread; a
 * second unbind throws IllegalStateException because target is already null.
 */
package com.live.streamy.ui.checkout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.live.streamy.R;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wvPayment = Utils.findRequiredViewAsType(source, R.id.activity_payment_webview, "field 'wvPayment'", WebView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvPayment = null;
    target.loadingBar = null;

    this.target = null;
  }
}

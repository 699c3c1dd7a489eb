/*
 * Looks up the shipping-address screen's RecyclerView and Lottie loading bar in source and assigns
 * them to the target activity's fields. It throws if either id is missing or has the wrong view
 * type. unbind() nulls both fields and the target, and calling it a second time throws
 * IllegalStateException.
 */
package com.live.streamy.ui.shipping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.live.streamy.R;

public class ShippingAddressActivity_ViewBinding<T extends ShippingAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShippingAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.addedShippingRecycler = Utils.findRequiredViewAsType(source, R.id.added_address_recycler, "field 'addedShippingRecycler'", RecyclerView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addedShippingRecycler = null;
    target.loadingBar = null;

    this.target = null;
  }
}

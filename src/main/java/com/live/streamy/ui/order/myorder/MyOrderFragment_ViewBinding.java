/*
 * Binds MyOrderFragment's list, loading bar and empty layout from the fragment's root view; with
 * no click handlers it keeps no extra views, and unbind only nulls these three fields and may run
 * once.
 */
package com.live.streamy.ui.order.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class MyOrderFragment_ViewBinding<T extends MyOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvOrders = Utils.findRequiredViewAsType(source, R.id.lvOrders, "field 'lvOrders'", RecyclerView.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.activity_my_order_layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvOrders = null;
    target.loadingBar = null;
    target.layoutEmpty = null;

    this.target = null;
  }
}

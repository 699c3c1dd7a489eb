/*
 * Binds MyOrderDetailActivity's fields to views from the given source view and routes clicks on
 * the back button to onClose. unbind reverses every binding, and it may run only once per binding
 * object.
 */
package com.live.streamy.ui.order.myorder.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class MyOrderDetailActivity_ViewBinding<T extends MyOrderDetailActivity> implements Unbinder {
  protected T target;

  private View btnBack;

  @UiThread
  public MyOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or if the view has a different type.
    target.lvOrders = Utils.findRequiredViewAsType(source, R.id.rv_list_ticket, "field 'lvOrders'", RecyclerView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", ImageView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.activity_my_order_detail_tv_venue_name, "field 'tvVenueName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_my_order_detail_btn_back, "method 'onClose'");
    btnBack = view;
    // The debouncing listener ignores rapid repeated clicks, so onClose is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target marks the bindings as released, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvOrders = null;
    target.loadingBar = null;
    target.tvVenueName = null;

    // The listener is removed so the button no longer holds a reference to the activity.
    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}

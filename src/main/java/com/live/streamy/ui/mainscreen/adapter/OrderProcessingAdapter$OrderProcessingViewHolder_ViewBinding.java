/*
 * Binds an OrderProcessingViewHolder to its row. The three TextViews for user name, status and
 * total are looked up in the source view and assigned to the holder, and taps on the row container
 * call actionItemClick. unbind clears those fields and the click listener, and a second unbind
 * throws because target is already null.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class OrderProcessingAdapter$OrderProcessingViewHolder_ViewBinding<T extends OrderProcessingAdapter.OrderProcessingViewHolder> implements Unbinder {
  protected T target;

  private View view2131428777;

  @UiThread
  public OrderProcessingAdapter$OrderProcessingViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.order_processing_item_tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.order_processing_item_tv_status, "field 'tvStatus'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.order_processing_item_tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    // The container is looked up only as a click source. Its reference is held in view2131428777
    // so that unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.order_processing_item_container, "method 'actionItemClick'");
    view2131428777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserName = null;
    target.tvStatus = null;
    target.tvTotalAmount = null;

    view2131428777.setOnClickListener(null);
    view2131428777 = null;

    this.target = null;
  }
}

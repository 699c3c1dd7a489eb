/*
 * Binds an invoice child row's views to the holder's fields and sends taps on the row container to
 * actionInvoiceItemClick. The constructor looks up each view by id and installs the click
 * listener. The unbind method reverses this: it nulls the fields, removes the listener and clears
 * the target, so it can run only once.
 */
package com.live.streamy.ui.invoices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class InvoiceChildAdapter$InvoiceChildViewHolder_ViewBinding<T extends InvoiceChildAdapter.InvoiceChildViewHolder>
        implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same container view it was set on.
   */
  private View invoiceItemContainerView;

  @UiThread
  public InvoiceChildAdapter$InvoiceChildViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.invoice_child_item_tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.invoice_child_item_tv_time, "field 'tvTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.invoice_child_item_tv_total, "field 'tvTotal'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.invoice_child_item_container, "method 'actionInvoiceItemClick'");
    invoiceItemContainerView = view;
    // Butter Knife's debouncing listener ignores rapid repeat taps, so one tap starts one detail
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionInvoiceItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEventName = null;
    target.tvTime = null;
    target.tvTotal = null;

    // Removing the listener drops the row view's reference to the anonymous class, which captures
    // target.
    invoiceItemContainerView.setOnClickListener(null);
    invoiceItemContainerView = null;

    this.target = null;
  }
}

/*
 * Binds an invoice group header's title, nested list and expand/collapse icon to the holder's
 * fields, and sends taps on the title layout to actionOnTitleClick. The unbind method nulls those
 * fields, removes the listener and clears the target, and it may run only once.
 */
package com.live.streamy.ui.invoices;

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

public class InvoicesAdapter$InvoiceGroupViewHolder_ViewBinding<T extends InvoicesAdapter.InvoiceGroupViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener from the title layout it was set on.
     */
    private View invoiceGroupTitleLayoutView;

    @UiThread
    public InvoicesAdapter$InvoiceGroupViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.invoice_group_item_title, "field 'tvTitle'", TextView.class);
        target.rvChild = Utils.findRequiredViewAsType(source, R.id.invoice_group_item_rv_child, "field 'rvChild'", RecyclerView.class);
        target.imExpandCollapse = Utils.findRequiredViewAsType(source, R.id.invoice_group_item_ic_expand_collapse, "field 'imExpandCollapse'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.invoice_group_item_layout_title, "method 'actionOnTitleClick'");
        invoiceGroupTitleLayoutView = view;
        // The debouncing listener ignores rapid repeat taps, so one tap toggles the group once
        // instead of opening and closing it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionOnTitleClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws if unbind already ran, since target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.rvChild = null;
        target.imExpandCollapse = null;

        // Without this, the title view would keep a reference to the holder through the anonymous
        // listener.
        invoiceGroupTitleLayoutView.setOnClickListener(null);
        invoiceGroupTitleLayoutView = null;

        this.target = null;
    }
}

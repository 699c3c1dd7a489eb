/*
 * Connects InvoiceDetailActivity's seven text views and its back image. The constructor assigns
 * each field from source and sends back clicks to onBackClick. unbind clears the fields, detaches
 * the listener and drops the target.
 */
package com.live.streamy.ui.invoice_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class InvoiceDetailActivity_ViewBinding<T extends InvoiceDetailActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    @UiThread
    public InvoiceDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing from source
        // or the view is not a TextView, so a layout mismatch fails at bind time instead of at
        // first use.
        target.tvContentPayment = Utils.findRequiredViewAsType(source, R.id.activity_invoice_detail_tv_content_payment, "field 'tvContentPayment'", TextView.class);
        target.tvEventName = Utils.findRequiredViewAsType(source, R.id.activity_invoice_detail_tv_event_name, "field 'tvEventName'", TextView.class);
        target.tvTicketSold = Utils.findRequiredViewAsType(source, R.id.activity_invoice_detail_tv_ticket_sold, "field 'tvTicketSold'", TextView.class);
        target.tvGrossTotal = Utils.findRequiredViewAsType(source, R.id.activity_invoice_detail_tv_gross_total, "field 'tvGrossTotal'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.activity_invoice_detail_tv_fee, "field 'tvFee'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.activity_invoice_detail_tv_income, "field 'tvIncome'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.activity_invoice_detail_tv_time, "field 'tvTime'", TextView.class);
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        // Clicks are debounced, so a quick double tap on back calls onBackClick once.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target also serves as the bound flag: null means unbind already ran, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvContentPayment = null;
        target.tvEventName = null;
        target.tvTicketSold = null;
        target.tvGrossTotal = null;
        target.tvFee = null;
        target.tvIncome = null;
        target.tvTime = null;

        // Removing the listener drops the anonymous class's hold on target as well as the view
        // reference.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}

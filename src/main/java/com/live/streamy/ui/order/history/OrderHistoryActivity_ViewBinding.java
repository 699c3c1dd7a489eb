/*
 * Binds the order list, loading image, empty-state label and empty view into OrderHistoryActivity,
 * and sends btn_close clicks to onClose. The close button has no field, so only btnCloseView keeps
 * it for unbind. Unbind clears the four fields, the click listener and the target, and a second
 * call throws.
 */
package com.live.streamy.ui.order.history;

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

public class OrderHistoryActivity_ViewBinding<T extends OrderHistoryActivity> implements Unbinder {
    protected T target;

    private View btnCloseView;

    @UiThread
    public OrderHistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.lvOrders = Utils.findRequiredViewAsType(source, R.id.lvOrders, "field 'lvOrders'", RecyclerView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", ImageView.class);
        target.lblEmptyOrderHistory = Utils.findRequiredViewAsType(source, R.id.lblEmptyOrderHistory, "field 'lblEmptyOrderHistory'", TextView.class);
        // emptyView is a plain View field, so it is found without a type check.
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        View view;
        // The description names only the method, because the view is needed just for its click.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvOrders = null;
        target.loadingBar = null;
        target.lblEmptyOrderHistory = null;
        target.emptyView = null;

        // Removing the listener breaks the reference the anonymous class holds back to the
        // activity.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;

        this.target = null;
    }
}

/*
 * Binds SignUpFragment's fields to views in its root view and routes clicks on the error message
 * to errorMessageClicked. Unlike the activity's binding there is no close icon, so only one
 * listener is stored and cleared. unbind nulls the fields and that listener, and it throws if
 * called a second time.
 */
package com.live.streamy.ui.account.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class SignUpFragment_ViewBinding<T extends SignUpFragment> implements Unbinder {
    protected T target;

    private View view2131428005;

    @UiThread
    public SignUpFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.error_message_tv, "field 'errorMessagetv' and method 'errorMessageClicked'");
        target.errorMessagetv = Utils.castView(view, R.id.error_message_tv, "field 'errorMessagetv'", TextView.class);
        view2131428005 = view;
        // Debounced, so repeated taps before the first is processed call errorMessageClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.errorMessageClicked();
            }
        });
        target.layoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind clears target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.errorMessagetv = null;
        target.layoutError = null;
        target.mScrollView = null;

        // Removing the listener drops its reference to target, so the view stops keeping the
        // fragment reachable.
        view2131428005.setOnClickListener(null);
        view2131428005 = null;

        this.target = null;
    }
}

/*
 * Binds RegisterActivity's fields to views found in the given source view and routes clicks on the
 * error message and the close icon to errorMessageClicked and onClose. The constructor fills every
 * field at once. unbind reverses this by clearing the fields and both click listeners, and it may
 * run only once per binding.
 */
package com.live.streamy.ui.account.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    protected T target;

    private View view2131428005;
    private View view2131428537;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the layout lacks the id, so a
        // renamed view shows up here rather than as a later null.
        view = Utils.findRequiredView(source, R.id.error_message_tv, "field 'errorMessagetv' and method 'errorMessageClicked'");
        target.errorMessagetv = Utils.castView(view, R.id.error_message_tv, "field 'errorMessagetv'", TextView.class);
        view2131428005 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // processed on the main thread, so a rapid double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.errorMessageClicked();
            }
        });
        target.layoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
        view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onClose'");
        target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
        view2131428537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.errorMessagetv = null;
        target.layoutError = null;
        target.mImgClose = null;
        target.mScrollView = null;

        // Clearing the listeners drops the anonymous classes' references to target, so the views
        // no longer keep the activity reachable.
        view2131428005.setOnClickListener(null);
        view2131428005 = null;
        view2131428537.setOnClickListener(null);
        view2131428537 = null;

        this.target = null;
    }
}

/*
 * Connects PrivacyActivity's views. The constructor fills webContent and routes close-image clicks
 * to onCloseClicked, and unbind undoes both.
 */
package com.live.streamy.ui.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
    protected T target;

    private View imgCloseView;

    @UiThread
    public PrivacyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent from source or the view has another type,
        // so a layout change fails at bind time.
        target.webContent = Utils.findRequiredViewAsType(source, R.id.webContent, "field 'webContent'", WebView.class);
        imgCloseView = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
        // The debouncing listener ignores clicks until it re-enables itself on the next
        // main-thread pass, so a quick double tap closes only once.
        imgCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webContent = null;

        imgCloseView.setOnClickListener(null);
        imgCloseView = null;

        this.target = null;
    }
}

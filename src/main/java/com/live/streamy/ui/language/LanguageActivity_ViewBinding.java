/*
 * Generated binder that connects the four tappable views of LanguageActivity to its handler
 * methods. The constructor looks up each view by id, stores it, and attaches a debouncing click
 * listener that calls the matching method on the target. unbind reverses this. Once unbind has
 * run, the binder must not be used again.
 */
package com.live.streamy.ui.language;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class LanguageActivity_ViewBinding<T extends LanguageActivity> implements Unbinder {
    /**
     * The activity whose handlers are called; it is null after unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * Each view2131… field keeps one bound view so that unbind can remove its listener later.
     */
    private View view2131429171;

    private View view2131429170;

    private View view2131429169;

    private View view2131427560;

    @UiThread
    public LanguageActivity_ViewBinding(final T target, View source) {
        this.target = target;


        // findRequiredView throws if the layout has no view with this id; the text names the
        // handler in that error message.
        View view2131429171 = Utils.findRequiredView(source, R.id.tv_lang_vi, "method 'changeToLangVi'");
        this.view2131429171 = view2131429171;
        // DebouncingOnClickListener ignores repeated taps that come in before the first one is
        // handled, so a double tap does not save or restart twice.
        view2131429171.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeToLangVi();
            }
        });
        View view2131429170 = Utils.findRequiredView(source, R.id.tv_lang_en, "method 'changeToLangEn'");
        this.view2131429170 = view2131429170;
        view2131429170.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeToLangEn();
            }
        });
        View view2131429169 = Utils.findRequiredView(source, R.id.tv_lang_ar, "method 'changeToLangAr'");
        this.view2131429169 = view2131429169;
        view2131429169.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeToLangAr();
            }
        });
        // The back button id is spelled "laguage" in the resources, and the lookup must use that
        // exact name.
        View view2131427560 = Utils.findRequiredView(source, R.id.activity_laguage_btn_back, "method 'actionBtnBack'");
        this.view2131427560 = view2131427560;
        view2131427560.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Guards against a second unbind; the target check runs before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each listener is cleared and its view dropped so the views no longer hold references to
        // the activity.
        view2131429171.setOnClickListener(null);
        view2131429171 = null;
        view2131429170.setOnClickListener(null);
        view2131429170 = null;
        view2131429169.setOnClickListener(null);
        view2131429169 = null;
        view2131427560.setOnClickListener(null);
        view2131427560 = null;

        this.target = null;
    }
}

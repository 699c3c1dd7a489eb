/*
 * Binds the onboarding activity's pager, indicator and start button. It sends clicks on the start
 * and skip buttons to actionBtnLetStart and actionBtnSkip. The two clicked views are kept so
 * unbind can remove their listeners. The skip button has no field on the activity, so btnSkipView
 * is its only reference. Unbind clears the fields, the listeners and the target, and a repeated
 * call throws.
 */
package com.live.streamy.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

import me.relex.circleindicator.CircleIndicator;

public class OnboardingActivity_ViewBinding<T extends OnboardingActivity> implements Unbinder {
    protected T target;

    private View btnLetStartView;
    private View btnSkipView;

    @UiThread
    public OnboardingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.vpcontent = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_vp_content, "field 'vpcontent'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_indicator, "field 'indicator'", CircleIndicator.class);
        View view;
        // One lookup serves both the field and the click handler. The description names both, so
        // an error for a missing view says what needed it.
        view = Utils.findRequiredView(source, R.id.activity_onboarding_btn_let_start, "field 'btnLetStart' and method 'actionBtnLetStart'");
        target.btnLetStart = Utils.castView(view, R.id.activity_onboarding_btn_let_start, "field 'btnLetStart'", Button.class);
        btnLetStartView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.actionBtnLetStart();
            }
        });
        // Skip is bound only as a click target, so its view is found without a type cast.
        view = Utils.findRequiredView(source, R.id.activity_onboarding_btn_skip, "method 'actionBtnSkip'");
        btnSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.actionBtnSkip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vpcontent = null;
        target.indicator = null;
        target.btnLetStart = null;

        // Removing the listeners breaks the link from the views back to the target that the
        // anonymous classes hold.
        btnLetStartView.setOnClickListener(null);
        btnLetStartView = null;
        btnSkipView.setOnClickListener(null);
        btnSkipView = null;

        this.target = null;
    }
}

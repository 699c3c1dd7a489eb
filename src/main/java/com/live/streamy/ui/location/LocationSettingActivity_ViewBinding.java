/*
 * Generated binder for LocationSettingActivity. It assigns the two dropdowns and the loading
 * animation to the activity's fields. It attaches debouncing click listeners that call the
 * country, city and back handlers. unbind nulls those fields, removes the listeners, and may run
 * only once.
 */
package com.live.streamy.ui.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.live.streamy.R;

public class LocationSettingActivity_ViewBinding<T extends LocationSettingActivity> implements Unbinder {
    protected T target;

    /**
     * These fields keep the three clickable views so unbind can detach their listeners.
     */
    private View view2131427651;

    private View view2131427650;

    private View view2131427649;

    @UiThread
    public LocationSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each dropdown is both a bound field and a click target, so one lookup serves both roles.
        view = Utils.findRequiredView(source, R.id.activity_setting_location_cmb_country, "field 'cmbCountry' and method 'actionCmbCountryClick'");
        // castView fails with the field name in its message if the view is not an
        // AutoCompleteTextView.
        target.cmbCountry = Utils.castView(view, R.id.activity_setting_location_cmb_country, "field 'cmbCountry'", AutoCompleteTextView.class);
        view2131427651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionCmbCountryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_setting_location_cmb_city, "field 'cmbCity' and method 'actionCmbCityclick'");
        target.cmbCity = Utils.castView(view, R.id.activity_setting_location_cmb_city, "field 'cmbCity'", AutoCompleteTextView.class);
        view2131427650 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionCmbCityclick();
            }
        });
        // The loading animation is bound only as a field; it gets no click handler.
        target.loadingCountry = Utils.findRequiredViewAsType(source, R.id.activity_setting_location_loading_country, "field 'loadingCountry'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.activity_setting_location_btn_back, "method 'actionBtnBack'");
        view2131427649 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first so the cleared-state check and the field resets
        // use the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // The activity's view fields are nulled before the listeners are removed, so the activity
        // no longer points at its views after unbinding.
        target.cmbCountry = null;
        target.cmbCity = null;
        target.loadingCountry = null;

        view2131427651.setOnClickListener(null);
        view2131427651 = null;
        view2131427650.setOnClickListener(null);
        view2131427650 = null;
        view2131427649.setOnClickListener(null);
        view2131427649 = null;

        this.target = null;
    }
}

/*
 * Binds a settings menu row. Besides the parent's tvMenu and root, it fills settingView and the
 * country and language combo boxes, and routes clicks on those combos and on root to
 * onCountryClicked, onLanguageClicked and onRootClicked. Each combo view is looked up once and
 * then used both as a typed field and as the click source. unbind lets the parent clear its fields
 * first, then clears this class's fields and detaches the three listeners.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class AdapterMenu$SettingMenuHolder_ViewBinding<T extends AdapterMenu.SettingMenuHolder> extends AdapterMenu$MenuHolder_ViewBinding<T> {
  private View view2131427817;

  private View view2131427818;

  private View view2131428878;

  @UiThread
  public AdapterMenu$SettingMenuHolder_ViewBinding(final T target, View source) {
    super(target, source);

    target.settingView = Utils.findRequiredView(source, R.id.settingView, "field 'settingView'");
    View view;
    view = Utils.findRequiredView(source, R.id.cmbCountry, "field 'cmbCountry' and method 'onCountryClicked'");
    // castView throws if the found view is not an AutoCompleteTextView, so the field never holds a
    // different widget type.
    target.cmbCountry = Utils.castView(view, R.id.cmbCountry, "field 'cmbCountry'", AutoCompleteTextView.class);
    view2131427817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cmbLanguage, "field 'cmbLanguage' and method 'onLanguageClicked'");
    target.cmbLanguage = Utils.castView(view, R.id.cmbLanguage, "field 'cmbLanguage'", AutoCompleteTextView.class);
    view2131427818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onRootClicked'");
    view2131428878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied before super.unbind, because that call sets this.target to null.
    T target = this.target;

    super.unbind();

    target.settingView = null;
    target.cmbCountry = null;
    target.cmbLanguage = null;

    view2131427817.setOnClickListener(null);
    view2131427817 = null;
    view2131427818.setOnClickListener(null);
    view2131427818 = null;
    view2131428878.setOnClickListener(null);
    view2131428878 = null;
  }
}

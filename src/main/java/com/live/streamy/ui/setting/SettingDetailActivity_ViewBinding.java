/*
 * Binds and releases the two views of SettingDetailActivity: the constructor looks each one up by
 * id in the source view and writes it into the activity's fields, and unbind sets them back to
 * null.
 */
package com.live.streamy.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class SettingDetailActivity_ViewBinding<T extends SettingDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups throw, naming the quoted field, if the layout has no view with that id.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.wv_setting_page, "field 'mWebview'", WebView.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebview = null;
    target.loadingBar = null;

    this.target = null;
  }
}

/*
 * Binds the status TextView (R.id.tv_status) to the view's tvStatus field and releases it again in
 * unbind(). A missing child throws during construction.
 */
package com.live.streamy.events.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventStatusTextView_ViewBinding<T extends EventStatusTextView> implements Unbinder {
  protected T target;

  @UiThread
  public EventStatusTextView_ViewBinding(T target, View source) {
    // target is kept only so unbind() can clear its field; a second unbind() finds it null and
    // throws.
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStatus = null;

    this.target = null;
  }
}

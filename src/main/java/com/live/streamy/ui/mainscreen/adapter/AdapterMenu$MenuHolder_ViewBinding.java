/*
 * Base binding for every menu row. The constructor fills the holder's tvMenu, checked to be a
 * TextView, and root from the row view, and unbind clears both and drops the target.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class AdapterMenu$MenuHolder_ViewBinding<T extends AdapterMenu.MenuHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AdapterMenu$MenuHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMenu = null;
    target.root = null;

    this.target = null;
  }
}

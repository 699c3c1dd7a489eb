/*
 * Links the fragment's loadingBar and imTemp fields to views found by id in the source view, and
 * sets them back to null on unbind. After the first unbind the target reference is cleared, so a
 * second unbind throws.
 */
package com.live.streamy.ui.mainscreen.venue_map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class MainVenueEventMapFragment_ViewBinding<T extends MainVenueEventMapFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MainVenueEventMapFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups fail with an error naming the field when the id is absent from the
    // source view.
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    target.imTemp = Utils.findRequiredViewAsType(source, R.id.image_temp, "field 'imTemp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingBar = null;
    target.imTemp = null;

    this.target = null;
  }
}

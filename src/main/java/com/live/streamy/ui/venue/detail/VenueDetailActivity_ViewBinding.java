/*
 * Connects VenueDetailActivity's back image to the activity. The constructor finds iv_back in the
 * source view, stores it in target.btnBack and forwards debounced clicks to onBackClick. unbind
 * undoes all three steps and drops target.
 */
package com.live.streamy.ui.venue.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class VenueDetailActivity_ViewBinding<T extends VenueDetailActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public VenueDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if iv_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'btnBack' and method 'onBackClick'");
    target.btnBack = Utils.castView(view, R.id.iv_back, "field 'btnBack'", ImageView.class);
    // The view is also kept here, so unbind can detach its listener after target.btnBack has been
    // cleared.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind call throws instead of acting on nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

/*
 * Attaches VenueTypeSelectActivity's recycler view field and save-button click to the layout, and
 * detaches both again on unbind.
 */
package com.live.streamy.ui.venue.createvenue.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class VenueTypeSelectActivity_ViewBinding<T extends VenueTypeSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the save button's listener.
   */
  private View view2131428893;

  @UiThread
  public VenueTypeSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or it is not a RecyclerView, so a layout
    // mismatch shows up at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onSaveClicked'");
    view2131428893 = view;
    // The debouncing listener drops a second click that comes before the first has settled, so a
    // double tap cannot save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    view2131428893.setOnClickListener(null);
    view2131428893 = null;

    this.target = null;
  }
}

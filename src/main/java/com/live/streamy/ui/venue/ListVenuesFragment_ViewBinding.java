/*
 * A binder that copies five views from an inflated layout into ListVenuesFragment's fields by
 * resource id. The constructor looks up each one with the required-view helpers, so a missing id
 * or a view of the wrong type fails at bind time instead of leaving a null field. unbind nulls the
 * same fields and drops the target, and a second unbind throws IllegalStateException.
 */
package com.live.streamy.ui.venue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ListVenuesFragment_ViewBinding<T extends ListVenuesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ListVenuesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field-name strings only label the failure message when a lookup fails.
    target.rvListVenue = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvListVenue'", RecyclerView.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    target.layoutSearchEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_list_venues_layout_search_empty, "field 'layoutSearchEmpty'", LinearLayout.class);
    target.layoutFavoriteEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_list_venues_layout_favorite_empty, "field 'layoutFavoriteEmpty'", LinearLayout.class);
    target.tvVenueEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_list_venues_tv_empty, "field 'tvVenueEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvListVenue = null;
    target.loadingBar = null;
    target.layoutSearchEmpty = null;
    target.layoutFavoriteEmpty = null;
    target.tvVenueEmpty = null;

    this.target = null;
  }
}

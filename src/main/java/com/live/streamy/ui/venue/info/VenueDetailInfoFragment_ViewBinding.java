/*
 * Connects a VenueDetailInfoFragment's four view fields to views found by id in the given root,
 * and sends clicks on the static map image to onMapClick. The map image is both a field and a
 * click source, so it is found once, cast, and also kept in staticMapView for removing the
 * listener later. unbind nulls the fields, detaches the listener and clears target, so a second
 * call throws IllegalStateException.
 */
package com.live.streamy.ui.venue.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class VenueDetailInfoFragment_ViewBinding<T extends VenueDetailInfoFragment> implements Unbinder {
  protected T target;

  private View staticMapView;

  @UiThread
  public VenueDetailInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description names both in
    // the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_static_map, "field 'mIVStaticMap' and method 'onMapClick'");
    // castView throws when the view found under this id is not an ImageView.
    target.mIVStaticMap = Utils.castView(view, R.id.iv_static_map, "field 'mIVStaticMap'", ImageView.class);
    staticMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClick();
      }
    });
    // Each of these lookups throws when its id is missing or has another view type, so a layout
    // mismatch shows up at bind time rather than on first use.
    target.mIVMarker = Utils.findRequiredViewAsType(source, R.id.iv_marker, "field 'mIVMarker'", ImageView.class);
    target.mRLStaticMap = Utils.findRequiredViewAsType(source, R.id.rl_static_map, "field 'mRLStaticMap'", RelativeLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.fragment_venue_infos_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields keeps the fragment from holding views after its layout is gone.
    target.mIVStaticMap = null;
    target.mIVMarker = null;
    target.mRLStaticMap = null;
    target.tvDescription = null;

    // Detaching the listener drops the anonymous class's hold on target before the view reference
    // itself is released.
    staticMapView.setOnClickListener(null);
    staticMapView = null;

    this.target = null;
  }
}

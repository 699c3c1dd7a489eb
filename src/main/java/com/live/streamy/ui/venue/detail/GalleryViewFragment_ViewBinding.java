/*
 * Attaches GalleryViewFragment's pager, indicator and two gallery panels to the inflated layout,
 * and detaches them again. The constructor looks each view up by id in source as a required view
 * of the stated type, and unbind sets the same four fields back to null. A second unbind throws
 * because target has already been cleared.
 */
package com.live.streamy.ui.venue.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

import me.relex.circleindicator.CircleIndicator;

public class GalleryViewFragment_ViewBinding<T extends GalleryViewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GalleryViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.mVPGallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'mVPGallery'", ViewPager.class);
    target.mCIGallery = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCIGallery'", CircleIndicator.class);
    target.mRLNoGallery = Utils.findRequiredViewAsType(source, R.id.rl_no_gallery, "field 'mRLNoGallery'", RelativeLayout.class);
    target.mRLGallery = Utils.findRequiredViewAsType(source, R.id.rl_gallery_wrapper, "field 'mRLGallery'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVPGallery = null;
    target.mCIGallery = null;
    target.mRLNoGallery = null;
    target.mRLGallery = null;

    this.target = null;
  }
}

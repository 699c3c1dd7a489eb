/*
 * Connects the gallery viewer's views to its fields and its click handler. The constructor looks
 * up the pager and the back button by id and fails if either is missing. Back-button clicks go
 * through a debouncing listener to onBackClick. unbind reverses this, dropping the listener and
 * the field references, and may run only once.
 */
package com.live.streamy.events.galleryviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class GalleryViewerActivity_ViewBinding<T extends GalleryViewerActivity> implements Unbinder {
  protected T target;

  private View view2131428575;

  @UiThread
  public GalleryViewerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mVPGallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'mVPGallery'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view2131428575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVPGallery = null;

    view2131428575.setOnClickListener(null);
    view2131428575 = null;

    this.target = null;
  }
}

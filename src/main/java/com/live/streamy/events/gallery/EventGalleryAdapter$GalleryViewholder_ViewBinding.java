/*
 * Binds a gallery cell's four views into the holder's fields and sends taps on the container and
 * the remove button to the holder's onGalleryClick and actionBtnRemove. unbind undoes both the
 * field bindings and the click listeners. The constructor must run on the UI thread before any tap
 * arrives. unbind may run only once, because the first call leaves target null and a second call
 * then throws.
 */
package com.live.streamy.events.gallery;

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

public class EventGalleryAdapter$GalleryViewholder_ViewBinding<T extends EventGalleryAdapter.GalleryViewholder> implements Unbinder {
  protected T target;

  /**
   * Keeps the container view so that unbind can detach the click listener set on it;
   * view2131427783 does the same for the remove button.
   */
  private View view2131427784;

  private View view2131427783;

  @UiThread
  public EventGalleryAdapter$GalleryViewholder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so the
    // cell layout must contain the container, image, duration and remove views.
    view = Utils.findRequiredView(source, R.id.cell_event_gallery_container, "field 'layoutContainer' and method 'onGalleryClick'");
    target.layoutContainer = Utils.castView(view, R.id.cell_event_gallery_container, "field 'layoutContainer'", RelativeLayout.class);
    view2131427784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClick();
      }
    });
    target.mImageGallery = Utils.findRequiredViewAsType(source, R.id.cell_event_gallery_image, "field 'mImageGallery'", ImageView.class);
    target.mTVDuration = Utils.findRequiredViewAsType(source, R.id.cell_event_gallery_tv_duration, "field 'mTVDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cell_event_gallery_btn_remove, "field 'btnRemove' and method 'actionBtnRemove'");
    target.btnRemove = Utils.castView(view, R.id.cell_event_gallery_btn_remove, "field 'btnRemove'", ImageView.class);
    view2131427783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnRemove();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check makes a repeated unbind fail at once instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutContainer = null;
    target.mImageGallery = null;
    target.mTVDuration = null;
    target.btnRemove = null;

    view2131427784.setOnClickListener(null);
    view2131427784 = null;
    view2131427783.setOnClickListener(null);
    view2131427783 = null;

    // Clearing target last marks the binding as released, which is the state the check above
    // detects.
    this.target = null;
  }
}

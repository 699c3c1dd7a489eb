/*
 * Binds the upload cell's container, upload icon and loading view into an UpLoadViewHolder and
 * sends taps on the container to actionBtnAdd. unbind clears those fields and the listener. A
 * second unbind throws, because the first one leaves target null.
 */
package com.live.streamy.events.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventGalleryAdapter$UpLoadViewHolder_ViewBinding<T extends EventGalleryAdapter.UpLoadViewHolder> implements Unbinder {
  protected T target;

  private View view2131427791;

  @UiThread
  public EventGalleryAdapter$UpLoadViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Only the container gets a click listener, so view2131427791 is the one view that unbind must
    // detach.
    view = Utils.findRequiredView(source, R.id.cell_upload_media_btn_add, "field 'layoutContainer' and method 'actionBtnAdd'");
    target.layoutContainer = Utils.castView(view, R.id.cell_upload_media_btn_add, "field 'layoutContainer'", RelativeLayout.class);
    view2131427791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnAdd();
      }
    });
    target.imUpload = Utils.findRequiredViewAsType(source, R.id.cell_upload_media_img_upload, "field 'imUpload'", ImageView.class);
    // pgLoading is bound as a plain View with no cast, so any view type under that id is accepted.
    target.pgLoading = Utils.findRequiredView(source, R.id.cell_upload_media_loading, "field 'pgLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check turns a repeated unbind into an immediate exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutContainer = null;
    target.imUpload = null;
    target.pgLoading = null;

    view2131427791.setOnClickListener(null);
    view2131427791 = null;

    this.target = null;
  }
}

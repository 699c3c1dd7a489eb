/*
 * Assigns the gallery conversation screen's grid, loading view and empty text to the activity's
 * bound fields, and sends back-button clicks to actionBtnBack. unbind undoes this and may run only
 * once.
 */
package com.live.streamy.ui.chat.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class GalleryConversationActivity_ViewBinding<T extends GalleryConversationActivity> implements Unbinder {
  protected T target;

  private View btnBack;

  @UiThread
  public GalleryConversationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout, naming the field or method
    // in the message. A mismatch therefore surfaces at bind time instead of as a later null.
    target.rvGallery = Utils.findRequiredViewAsType(source, R.id.activity_gallery_conversation_rv_main, "field 'rvGallery'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.activity_gallery_conversation_loading_view, "field 'loadingView'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.activity_gallery_conversation_tv_empty, "field 'tvEmpty'", TextView.class);
    btnBack = Utils.findRequiredView(source, R.id.activity_gallery_conversation_btn_back, "method 'actionBtnBack'");
    btnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvGallery = null;
    target.loadingView = null;
    target.tvEmpty = null;

    // The listener captures target, so it is detached to keep the button from holding the
    // activity.
    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}

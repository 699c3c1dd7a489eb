/*
 * Connects CreateEditEventGalleryFragment to its layout. The constructor looks up the logo view,
 * stores it in target.logoVenue and sends its clicks to actionBtnLogoVenueClick; unbind undoes
 * both.
 */
package com.live.streamy.events.myevent.create_edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class CreateEditEventGalleryFragment_ViewBinding<T extends CreateEditEventGalleryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131428118;

  @UiThread
  public CreateEditEventGalleryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_gallery_logo_venue, "field 'logoVenue' and method 'actionBtnLogoVenueClick'");
    target.logoVenue = Utils.castView(view, R.id.fragment_create_edit_event_page_gallery_logo_venue, "field 'logoVenue'", ImageView.class);
    view2131428118 = view;
    // The listener calls the constructor's final target, not this.target, so it keeps reaching the
    // fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnLogoVenueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logoVenue = null;

    view2131428118.setOnClickListener(null);
    view2131428118 = null;

    this.target = null;
  }
}

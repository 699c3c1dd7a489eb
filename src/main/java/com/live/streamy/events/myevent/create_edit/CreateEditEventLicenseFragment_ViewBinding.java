/*
 * Wires the license fragment's views for ButterKnife. It finds the photo ImageView and the upload
 * Button in the inflated layout and stores them in the fragment's fields. It also sends debounced
 * clicks on the button to actionBtnUpload. unbind undoes all of this and may run only once.
 */
package com.live.streamy.events.myevent.create_edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class CreateEditEventLicenseFragment_ViewBinding<T extends CreateEditEventLicenseFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the upload button so that unbind can detach its click listener after the fragment's
   * fields are cleared.
   */
  private View view2131428115;

  @UiThread
  public CreateEditEventLicenseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.imLicense = Utils.findRequiredViewAsType(source, R.id.fragment_create_edit_event_license_photo, "field 'imLicense'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_license_btn_upload, "field 'btnUpload' and method 'actionBtnUpload'");
    target.btnUpload = Utils.castView(view, R.id.fragment_create_edit_event_license_btn_upload, "field 'btnUpload'", Button.class);
    view2131428115 = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not start the
    // camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnUpload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imLicense = null;
    target.btnUpload = null;

    view2131428115.setOnClickListener(null);
    view2131428115 = null;

    this.target = null;
  }
}

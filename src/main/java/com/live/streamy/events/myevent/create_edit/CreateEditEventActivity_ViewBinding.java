/*
 * Connects CreateEditEventActivity's annotated fields and click handlers to the views under a
 * given root, and undoes that on unbind. The constructor looks up each required view and fails if
 * an id is missing, assigns the fields, and sets debounced listeners on the Next and Cancel
 * buttons. unbind clears the fields and listeners and may be called once.
 */
package com.live.streamy.events.myevent.create_edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.ui.view.NonSwipeableViewPager;

public class CreateEditEventActivity_ViewBinding<T extends CreateEditEventActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View btnNextView;
  private View btnCancelView;

  @UiThread
  public CreateEditEventActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.activity_create_edit_event_vp_content, "field 'vpContent'", NonSwipeableViewPager.class);
    View view;
    // The Next button is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.activity_create_edit_event_btn_next, "field 'btnNext' and method 'actionBtnNext'");
    target.btnNext = Utils.castView(view, R.id.activity_create_edit_event_btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not advance or
    // save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnNext();
      }
    });
    target.tvEventDetail = Utils.findRequiredViewAsType(source, R.id.activity_create_edit_event_tv_event_detail, "field 'tvEventDetail'", TextView.class);
    target.tvCreateTicket = Utils.findRequiredViewAsType(source, R.id.activity_create_edit_event_tv_create_ticket, "field 'tvCreateTicket'", TextView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.activity_create_edit_event_tv_event_photo, "field 'tvPhoto'", TextView.class);
    // Cancel has only a click method and no field.
    view = Utils.findRequiredView(source, R.id.activity_create_edit_event_btn_cancel, "method 'actionBtnCancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpContent = null;
    target.btnNext = null;
    target.tvEventDetail = null;
    target.tvCreateTicket = null;
    target.tvPhoto = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    this.target = null;
  }
}

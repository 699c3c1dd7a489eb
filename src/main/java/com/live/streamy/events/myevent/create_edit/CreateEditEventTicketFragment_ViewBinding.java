/*
 * Wires the ticket fragment's views for ButterKnife. It stores the recycler view and the floating
 * action button in the fragment's fields. A debounced click on the button calls addTicketClass,
 * and a click on the add button calls actionBtnAdd. unbind clears the fields, removes both click
 * listeners and may run only once.
 */
package com.live.streamy.events.myevent.create_edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class CreateEditEventTicketFragment_ViewBinding<T extends CreateEditEventTicketFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the floating action button so that unbind can remove its click listener.
   */
  private View view2131427671;

  /**
   * Keeps the add button, which has no field in the fragment, only so that unbind can remove its
   * listener.
   */
  private View view2131428143;

  @UiThread
  public CreateEditEventTicketFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.fragment_create_edit_event_page_ticket_list, "field 'rvTicket'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_ticket_class_fab, "field 'addTicketClassFab' and method 'addTicketClass'");
    target.addTicketClassFab = Utils.castView(view, R.id.add_ticket_class_fab, "field 'addTicketClassFab'", FloatingActionButton.class);
    view2131427671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTicketClass();
      }
    });
    // Only a click method is bound to this id, so the view is found but not cast or stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.fragment_create_edit_event_page_ticket_btn_add, "method 'actionBtnAdd'");
    view2131428143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a repeated unbind throws here rather than removing
    // listeners from views it has already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvTicket = null;
    target.addTicketClassFab = null;

    view2131427671.setOnClickListener(null);
    view2131427671 = null;
    view2131428143.setOnClickListener(null);
    view2131428143 = null;

    this.target = null;
  }
}

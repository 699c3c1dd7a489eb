/*
 * Connects a CreateEditTicketAdapter row holder to its inflated layout. The constructor finds each
 * required view in the source row and stores the five edit texts in the holder's fields. It also
 * attaches click listeners that call the holder's ticket-type and delete actions. unbind undoes
 * all of this: it nulls the holder fields, detaches both listeners and drops the target, so a
 * second unbind throws.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class CreateEditTicketAdapter$ViewHolder_ViewBinding<T extends CreateEditTicketAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Holds the ticket-type view, which is both a bound field and a click source, so unbind can
   * remove its listener.
   */
  private View view2131427782;

  private View view2131427777;

  @UiThread
  public CreateEditTicketAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the row, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.cell_create_edit_event_ticket_type, "field 'edTicketType' and method 'actionTicketType'");
    target.edTicketType = Utils.castView(view, R.id.cell_create_edit_event_ticket_type, "field 'edTicketType'", EditText.class);
    view2131427782 = view;
    // The debouncing listener filters rapid repeated clicks before they call the holder's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionTicketType();
      }
    });
    target.edPrice = Utils.findRequiredViewAsType(source, R.id.cell_create_edit_event_ticket_price, "field 'edPrice'", EditText.class);
    target.edSeats = Utils.findRequiredViewAsType(source, R.id.cell_create_edit_event_ticket_seats, "field 'edSeats'", EditText.class);
    target.edDescription = Utils.findRequiredViewAsType(source, R.id.cell_create_edit_event_ticket_descriptions, "field 'edDescription'", EditText.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.cell_create_edit_event_ticket_name, "field 'edName'", EditText.class);
    // The delete button has no holder field, so this stored view is the only reference that unbind
    // can use to clear its listener.
    view = Utils.findRequiredView(source, R.id.cell_create_edit_event_ticket_btn_delete, "method 'actionBtnDelete'");
    view2131427777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edTicketType = null;
    target.edPrice = null;
    target.edSeats = null;
    target.edDescription = null;
    target.edName = null;

    view2131427782.setOnClickListener(null);
    view2131427782 = null;
    view2131427777.setOnClickListener(null);
    view2131427777 = null;

    this.target = null;
  }
}

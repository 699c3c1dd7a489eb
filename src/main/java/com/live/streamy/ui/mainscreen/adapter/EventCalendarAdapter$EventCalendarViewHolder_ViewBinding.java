/*
 * Connects an EventCalendarAdapter row holder to its layout. The constructor finds the date and
 * time views and the buy button, stores them in the holder's fields, and attaches a debounced
 * click listener that calls actionBtnBuy. unbind clears those fields, detaches the listener and
 * drops the target, so calling it again throws.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventCalendarAdapter$EventCalendarViewHolder_ViewBinding<T extends EventCalendarAdapter.EventCalendarViewHolder> implements Unbinder {
  protected T target;

  private View view2131428009;

  @UiThread
  public EventCalendarAdapter$EventCalendarViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.event_calendar_tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.event_calendar_tv_time, "field 'tvTime'", TextView.class);
    View view;
    // The buy button is bound both as a field and as a click source, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.event_calendar_btn_buy, "field 'btnBuy' and method 'actionBtnBuy'");
    target.btnBuy = Utils.castView(view, R.id.event_calendar_btn_buy, "field 'btnBuy'", TextView.class);
    // Kept so unbind can remove the click listener.
    view2131428009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBuy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.tvTime = null;
    target.btnBuy = null;

    view2131428009.setOnClickListener(null);
    view2131428009 = null;

    this.target = null;
  }
}

/*
 * Connects the view-all button of a ListTopEventFragment to its actionBtnViewAll handler, and
 * undoes that connection on unbind. The constructor finds the button in the given root view and
 * keeps it so unbind can detach the listener later. unbind may run only once, because a second
 * call throws IllegalStateException.
 */
package com.live.streamy.ui.venue.event.top_event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ListTopEventFragment_ViewBinding<T extends ListTopEventFragment> implements Unbinder {
  protected T target;

  private View view2131428421;

  @UiThread
  public ListTopEventFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source, and the description string names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.fragment_top_event_btn_view_all, "method 'actionBtnViewAll'");
    view2131428421 = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a fast
    // double tap starts the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnViewAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener drops the anonymous class's reference to target, so the button no
    // longer keeps the fragment reachable.
    view2131428421.setOnClickListener(null);
    view2131428421 = null;

    this.target = null;
  }
}

/*
 * Connects MyTicketFragment's bound fields to views found under the given root, and wires the back
 * button to actionBtnBack through a debouncing click listener. unbind reverses all of this and
 * drops the target, so it can succeed only once.
 */
package com.live.streamy.ui.my_ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.ui.view.NonSwipeableViewPager;

public class MyTicketFragment_ViewBinding<T extends MyTicketFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button so that unbind can detach its click listener.
   */
  private View view2131428238;

  @UiThread
  public MyTicketFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_vp_content, "field 'vpContent'", NonSwipeableViewPager.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    view = Utils.findRequiredView(source, R.id.fragment_my_ticket_btn_back, "method 'actionBtnBack'");
    view2131428238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.vpContent = null;
    target.loadingBar = null;

    view2131428238.setOnClickListener(null);
    view2131428238 = null;

    this.target = null;
  }
}

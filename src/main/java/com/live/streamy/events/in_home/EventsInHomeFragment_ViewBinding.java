/*
 * Connects EventsInHomeFragment's four tab labels and its pager to their fields by id. The
 * constructor fails if any view is missing or has the wrong type. unbind nulls all five fields so
 * the fragment no longer holds the destroyed views, and it may run only once per binding.
 */
package com.live.streamy.events.in_home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.ui.view.HeightWrappingViewPager;

public class EventsInHomeFragment_ViewBinding<T extends EventsInHomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EventsInHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing id in the layout is reported
    // against the field it was meant for.
    target.tabAll = Utils.findRequiredViewAsType(source, R.id.fragment_events_in_home_tab_all, "field 'tabAll'", TextView.class);
    target.tabHot = Utils.findRequiredViewAsType(source, R.id.fragment_events_in_home_tab_hot, "field 'tabHot'", TextView.class);
    target.tabToday = Utils.findRequiredViewAsType(source, R.id.fragment_events_in_home_tab_today, "field 'tabToday'", TextView.class);
    target.tabLocation = Utils.findRequiredViewAsType(source, R.id.fragment_events_in_home_tab_location, "field 'tabLocation'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.fragment_events_in_home_vp_content, "field 'vpContent'", HeightWrappingViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabAll = null;
    target.tabHot = null;
    target.tabToday = null;
    target.tabLocation = null;
    target.vpContent = null;

    this.target = null;
  }
}

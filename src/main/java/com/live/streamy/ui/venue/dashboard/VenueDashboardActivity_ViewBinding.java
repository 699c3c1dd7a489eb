/*
 * Finds the activity's pager and tab bar in the root view, stores them in its fields, and wires
 * the back button to actionBtnDashboardClick through a debouncing listener. unbind clears the
 * fields, detaches the click listener and drops the target, and a second call throws.
 */
package com.live.streamy.ui.venue.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class VenueDashboardActivity_ViewBinding<T extends VenueDashboardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View btnBackView;

  @UiThread
  public VenueDashboardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.activity_venue_dashboard_vp_content, "field 'vpContent'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_venue_dashboard_tab_layout, "field 'tabLayout'", TabLayout.class);
    View view = Utils.findRequiredView(source, R.id.activity_venue_dashboard_btn_back, "method 'actionBtnDashboardClick'");
    btnBackView = view;
    // DebouncingOnClickListener drops any click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap calls actionBtnDashboardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionBtnDashboardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpContent = null;
    target.tabLayout = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

/*
 * Connects SearchResultFragment's annotated fields and click methods to its inflated layout. The
 * constructor looks up each required view by id, assigns it to the target's field, and gives the
 * two toggle buttons click listeners that call the fragment's toggle methods. unbind clears those
 * fields and listeners, and it can run only once.
 */
package com.live.streamy.ui.mainscreen.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
  protected T target;

  /**
   * The two button views are kept here only so that unbind can detach their listeners.
   */
  private View view2131428397;

  private View view2131428398;

  @UiThread
  public SearchResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the message names both the field
    // and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.fragment_search_result_btn_list_result, "field 'btnListResult' and method 'actionBtnListResult'");
    target.btnListResult = Utils.castView(view, R.id.fragment_search_result_btn_list_result, "field 'btnListResult'", ImageView.class);
    view2131428397 = view;
    // A debouncing listener ignores a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnListResult();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_search_result_btn_map_result, "field 'btnMapResult' and method 'actionBtnMapResult'");
    target.btnMapResult = Utils.castView(view, R.id.fragment_search_result_btn_map_result, "field 'btnMapResult'", ImageView.class);
    view2131428398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnMapResult();
      }
    });
    target.vpListResult = Utils.findRequiredViewAsType(source, R.id.fragment_search_result_vp_list_result, "field 'vpListResult'", ViewPager.class);
    target.vpMapResult = Utils.findRequiredViewAsType(source, R.id.fragment_search_result_vp_map_result, "field 'vpMapResult'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_result_tabs, "field 'tabLayout'", TabLayout.class);
    target.loading = Utils.findRequiredView(source, R.id.loadingBar, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnListResult = null;
    target.btnMapResult = null;
    target.vpListResult = null;
    target.vpMapResult = null;
    target.tabLayout = null;
    target.loading = null;

    view2131428397.setOnClickListener(null);
    view2131428397 = null;
    view2131428398.setOnClickListener(null);
    view2131428398 = null;

    this.target = null;
  }
}

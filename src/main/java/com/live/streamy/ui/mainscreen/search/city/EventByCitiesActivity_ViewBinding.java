/*
 * Binds the activity's annotated views and click handlers. The constructor looks up each view by
 * id in the given root, casts it, assigns it to the target's field, and attaches debounced click
 * listeners that call the target's handler methods. The three clickable views are kept so unbind
 * can detach their listeners. unbind then clears the target's fields and may be called only once.
 */
package com.live.streamy.ui.mainscreen.search.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventByCitiesActivity_ViewBinding<T extends EventByCitiesActivity> implements Unbinder {

  /**
   * Null after unbind, so a second unbind sees this and throws.
   */
  protected T target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View listButtonView;
  private View mapButtonView;
  private View backButtonView;

  @UiThread
  public EventByCitiesActivity_ViewBinding(T target, View source) {
    this.target = target;
    // findRequiredView throws with this description when the id is missing from the layout; the
    // text names both the field and the method bound to the view.
    View view = Utils.findRequiredView(source, R.id.fragment_search_result_btn_list_result, "field 'btnListResult' and method 'actionBtnListResult'");
    target.btnListResult = Utils.castView(view, R.id.fragment_search_result_btn_list_result, "field 'btnListResult'", ImageView.class);
    listButtonView = view;
    // Debounced, so rapid repeat taps are dropped before they reach actionBtnListResult.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionBtnListResult();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_search_result_btn_map_result, "field 'btnMapResult' and method 'actionBtnMapResult'");
    target.btnMapResult = Utils.castView(view, R.id.fragment_search_result_btn_map_result, "field 'btnMapResult'", ImageView.class);
    mapButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionBtnMapResult();
      }
    });
    // Views without click handlers are looked up and cast in one step. The autocomplete field is
    // not bound here; onCreate finds it.
    target.vpListResult = Utils.findRequiredViewAsType(source, R.id.fragment_search_result_vp_list_result, "field 'vpListResult'", ViewPager.class);
    target.vpMapResult = Utils.findRequiredViewAsType(source, R.id.fragment_search_result_vp_map_result, "field 'vpMapResult'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_result_tabs, "field 'tabLayout'", TabLayout.class);
    target.loading = Utils.findRequiredView(source, R.id.loadingBar, "field 'loading'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'goBack'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
    target.cityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name_tv, "field 'cityNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnListResult = null;
    target.btnMapResult = null;
    target.vpListResult = null;
    target.vpMapResult = null;
    target.tabLayout = null;
    target.loading = null;
    target.backIv = null;
    target.cityNameTv = null;

    // Removing the listeners drops their references to the target.
    listButtonView.setOnClickListener(null);
    listButtonView = null;
    mapButtonView.setOnClickListener(null);
    mapButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }

}

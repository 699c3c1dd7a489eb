/*
 * Finds the search header's views in the inflated layout, assigns them to a SearchFragment's
 * fields, and wires four buttons to its handlers: back, search by name, close name search, and
 * filter. The constructor binds everything at once. unbind nulls every field, removes the
 * listeners through the kept view references, and clears the target. That makes any later unbind
 * throw. A missing id or wrong view class fails during construction with a message naming the
 * binding.
 */
package com.live.streamy.ui.mainscreen.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

/**
 * One binding per fragment instance; target stays set until unbind, and its null value is the
 * already-cleared marker.
 */
public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * References to the four clicked views, kept so unbind can still reach them after the fragment
   * fields are nulled.
   */
  private View view2131428363;

  private View view2131428367;

  private View view2131428365;

  private View view2131428366;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back button is both the btnBack field and the source of actionBtnBack clicks.
    view = Utils.findRequiredView(source, R.id.fragment_search_btn_back, "field 'btnBack' and method 'actionBtnBack'");
    target.btnBack = Utils.castView(view, R.id.fragment_search_btn_back, "field 'btnBack'", ImageView.class);
    view2131428363 = view;
    // Debounced so rapid repeated taps do not fire the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
    target.cmbSearchName = Utils.findRequiredViewAsType(source, R.id.fragment_search_cmb_search_name, "field 'cmbSearchName'", AutoCompleteTextView.class);
    // The name-search button gets the same treatment: the field and the click handler share one
    // view.
    view = Utils.findRequiredView(source, R.id.fragment_search_btn_search_name, "field 'btnSearchName' and method 'actionBtnSearchName'");
    target.btnSearchName = Utils.castView(view, R.id.fragment_search_btn_search_name, "field 'btnSearchName'", TextView.class);
    view2131428367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnSearchName();
      }
    });
    target.layoutLeftControl = Utils.findRequiredViewAsType(source, R.id.fragment_search_header_layout_left, "field 'layoutLeftControl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_search_btn_close_search_name, "field 'btnCloseSearchName' and method 'actionBtnCloseSearchName'");
    target.btnCloseSearchName = Utils.castView(view, R.id.fragment_search_btn_close_search_name, "field 'btnCloseSearchName'", ImageView.class);
    view2131428365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnCloseSearchName();
      }
    });
    // Layout containers are bound as plain View with no type cast, so any view class in the layout
    // is accepted.
    target.layoutSearch = Utils.findRequiredView(source, R.id.fragment_search_layout_search, "field 'layoutSearch'");
    view = Utils.findRequiredView(source, R.id.fragment_search_btn_filter, "field 'btnFilter' and method 'actionBtnFilter'");
    target.btnFilter = Utils.castView(view, R.id.fragment_search_btn_filter, "field 'btnFilter'", ImageView.class);
    view2131428366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnFilter();
      }
    });
    target.searchNameLoading = Utils.findRequiredView(source, R.id.fragment_search_search_name_loading, "field 'searchNameLoading'");
    target.layoutSearchName = Utils.findRequiredView(source, R.id.fragment_search_layout_search_name, "field 'layoutSearchName'");
    target.layoutHeader = Utils.findRequiredView(source, R.id.fragment_search_layout_header, "field 'layoutHeader'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_search_tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.cmbSearchName = null;
    target.btnSearchName = null;
    target.layoutLeftControl = null;
    target.btnCloseSearchName = null;
    target.layoutSearch = null;
    target.btnFilter = null;
    target.searchNameLoading = null;
    target.layoutSearchName = null;
    target.layoutHeader = null;
    target.tvTitle = null;

    // Detaching listeners removes the anonymous handlers that capture the fragment.
    view2131428363.setOnClickListener(null);
    view2131428363 = null;
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
    view2131428365.setOnClickListener(null);
    view2131428365 = null;
    view2131428366.setOnClickListener(null);
    view2131428366 = null;

    // Cleared last so the guard only reports cleared once all fields and listeners are released.
    this.target = null;
  }
}

/*
 * Finds the filter screen's views in the inflated layout, stores them in the fields of a
 * SearchFilterFragment, and attaches click handlers for the city box, the calendar, clear-filter
 * and apply. The constructor does all the binding in one pass. unbind reverses it: it nulls the
 * fragment's fields, detaches the four listeners and drops the target. After that, a second unbind
 * throws. Each lookup fails with an error naming the field or method if its id is absent from the
 * layout.
 */
package com.live.streamy.ui.mainscreen.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.guilhe.rangeseekbar.SeekBarRangedView;
import com.live.streamy.R;

/**
 * Binding for one fragment instance; the target is held until unbind, and a null target marks the
 * binding as already cleared.
 */
public class SearchFilterFragment_ViewBinding<T extends SearchFilterFragment> implements Unbinder {
  protected T target;

  /**
   * Kept references to the four clickable views. unbind needs them to detach listeners because the
   * matching fragment fields are nulled first, and the clear-filter and apply buttons have no
   * fragment field at all.
   */
  private View view2131428379;

  private View view2131428371;

  private View view2131428372;

  private View view2131428370;

  @UiThread
  public SearchFilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method so a missing id reports
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.fragment_search_filter_cmb_city, "field 'cmbCity' and method 'onCityClicked'");
    // The same view object becomes the cmbCity field and the click source; castView checks that it
    // really is an AutoCompleteTextView.
    target.cmbCity = Utils.castView(view, R.id.fragment_search_filter_cmb_city, "field 'cmbCity'", AutoCompleteTextView.class);
    view2131428379 = view;
    // Debounced listener: repeated taps in quick succession do not fire onCityClicked more than
    // once; the clicked view argument is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityClicked();
      }
    });
    // Plain field lookups with a type check and no listeners; a view of the wrong class fails here
    // rather than later in the fragment.
    target.rvDistrict = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_rv_district, "field 'rvDistrict'", RecyclerView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_rv_category, "field 'rvCategory'", RecyclerView.class);
    target.seekRating = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_seek_rating, "field 'seekRating'", SeekBarRangedView.class);
    target.seekPricing = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_seek_pricing, "field 'seekPricing'", SeekBarRangedView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_tv_rating, "field 'tvRating'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_tv_price, "field 'tvPrice'", TextView.class);
    target.rdStreaming = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_check_streaming_group, "field 'rdStreaming'", RadioGroup.class);
    target.rbStreamingYes = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_check_streaming_yes, "field 'rbStreamingYes'", RadioButton.class);
    target.rbStreamingNo = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_check_streaming_no, "field 'rbStreamingNo'", RadioButton.class);
    target.rdPricing = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_check_pricing_group, "field 'rdPricing'", RadioGroup.class);
    target.rbPricingYes = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_check_pricing_yes, "field 'rbPricingYes'", RadioButton.class);
    target.rbPricingNo = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_check_pricing_no, "field 'rbPricingNo'", RadioButton.class);
    target.rvStatus = Utils.findRequiredViewAsType(source, R.id.fragment_search_filter_rv_status, "field 'rvStatus'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_search_filter_btn_calendar, "field 'tvCalendar' and method 'actionBtnCalendar'");
    target.tvCalendar = Utils.castView(view, R.id.fragment_search_filter_btn_calendar, "field 'tvCalendar'", TextView.class);
    view2131428371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnCalendar();
      }
    });
    // The clear-filter button is only a click source, so the local reference is its sole holder.
    view = Utils.findRequiredView(source, R.id.fragment_search_filter_btn_clear_filter, "method 'onClearFilterClick'");
    view2131428372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearFilterClick();
      }
    });
    // The apply button is likewise bound only to actionBtnApplySearch and kept only in
    // view2131428370.
    view = Utils.findRequiredView(source, R.id.fragment_search_filter_btn_apply, "method 'actionBtnApplySearch'");
    view2131428370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnApplySearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is one-shot; calling it again after this.target was cleared throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cmbCity = null;
    target.rvDistrict = null;
    target.rvCategory = null;
    target.seekRating = null;
    target.seekPricing = null;
    target.tvRating = null;
    target.tvPrice = null;
    target.rdStreaming = null;
    target.rbStreamingYes = null;
    target.rbStreamingNo = null;
    target.rdPricing = null;
    target.rbPricingYes = null;
    target.rbPricingNo = null;
    target.rvStatus = null;
    target.tvCalendar = null;

    // Listeners are removed so the views stop holding the anonymous handlers, which capture the
    // fragment.
    view2131428379.setOnClickListener(null);
    view2131428379 = null;
    view2131428371.setOnClickListener(null);
    view2131428371 = null;
    view2131428372.setOnClickListener(null);
    view2131428372 = null;
    view2131428370.setOnClickListener(null);
    view2131428370 = null;

    // Cleared last, after all fields and listeners, so the already-cleared check only trips once
    // the work is done.
    this.target = null;
  }
}

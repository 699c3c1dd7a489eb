/*
 * Copies the layout's four views into the fragment's annotated fields and clears them again. The
 * constructor looks up each id in source. A missing id makes the lookup throw an error that names
 * the field, and the typed lookup also checks the view's class.
 */
package com.live.streamy.ui.mainscreen.search.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class SearchMainFragment_ViewBinding<T extends SearchMainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.categoryContainer = Utils.findRequiredView(source, R.id.fragment_search_main_category_container, "field 'categoryContainer'");
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.fragment_search_main_rv_city, "field 'rvCity'", RecyclerView.class);
    target.rvSuggestedName = Utils.findRequiredViewAsType(source, R.id.fragment_search_main_rv_suggest_name, "field 'rvSuggestedName'", RecyclerView.class);
    target.loadingSuggestion = Utils.findRequiredView(source, R.id.fragment_search_main_loading_suggestion, "field 'loadingSuggestion'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at the end, so a second call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryContainer = null;
    target.rvCity = null;
    target.rvSuggestedName = null;
    target.loadingSuggestion = null;

    this.target = null;
  }
}

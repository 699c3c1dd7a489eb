/*
 * Connects SimpleListCategoryFragment's rvContent field to the RecyclerView with id
 * fragment_category_simple_list_rv_content inside a root view, and nulls the field on unbind so
 * the fragment stops holding that view; binding fails when the view is missing or of another type.
 */
package com.live.streamy.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class SimpleListCategoryFragment_ViewBinding<T extends SimpleListCategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SimpleListCategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.fragment_category_simple_list_rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;

    this.target = null;
  }
}

/*
 * ButterKnife view binding: the constructor puts the list view found in the given source view into
 * the fragment's rvMods, and unbind clears that field and its own reference to the fragment.
 */
package com.live.streamy.ui.mainscreen.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ListOptionFragment_ViewBinding<T extends ListOptionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ListOptionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvMods = Utils.findRequiredViewAsType(source, R.id.fragment_search_advance_list_rv, "field 'rvMods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMods = null;

    this.target = null;
  }
}

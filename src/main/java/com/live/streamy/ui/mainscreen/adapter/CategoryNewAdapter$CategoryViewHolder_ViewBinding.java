/*
 * Connects a CategoryNewAdapter.CategoryViewHolder to its title view and stores it in tvName. It
 * gives the view one click listener that calls onActionTvTitle and then onActionItemClick on the
 * holder. unbind clears the field and removes that listener.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class CategoryNewAdapter$CategoryViewHolder_ViewBinding<T extends CategoryNewAdapter.CategoryViewHolder> implements Unbinder {
  protected T target;

  private View view2131428396;

  @UiThread
  public CategoryNewAdapter$CategoryViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.fragment_search_option_item_tv_title, "field 'tvName', method 'onActionTvTitle', and method 'onActionItemClick'");
    target.tvName = Utils.castView(view, R.id.fragment_search_option_item_tv_title, "field 'tvName'", TextView.class);
    view2131428396 = view;
    // Both click methods share this single listener because they are bound to the same view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionTvTitle();
        target.onActionItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;

    view2131428396.setOnClickListener(null);
    view2131428396 = null;

    this.target = null;
  }
}

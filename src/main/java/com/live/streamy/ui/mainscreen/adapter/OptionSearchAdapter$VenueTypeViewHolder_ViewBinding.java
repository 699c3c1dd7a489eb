/*
 * Connects a VenueTypeViewHolder to its row layout. The constructor finds the title TextView in
 * the source view, stores it in the holder's tvName, and sends clicks on it to onActionTvTitle.
 * unbind later undoes both steps, and it can run only once after the constructor.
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

public class OptionSearchAdapter$VenueTypeViewHolder_ViewBinding<T extends OptionSearchAdapter.VenueTypeViewHolder> implements Unbinder {
  protected T target;

  private View view2131428396;

  @UiThread
  public OptionSearchAdapter$VenueTypeViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no title id, so a row layout without it fails when
    // the holder is created rather than later.
    view = Utils.findRequiredView(source, R.id.fragment_search_option_item_tv_title, "field 'tvName' and method 'onActionTvTitle'");
    target.tvName = Utils.castView(view, R.id.fragment_search_option_item_tv_title, "field 'tvName'", TextView.class);
    view2131428396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionTvTitle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;

    view2131428396.setOnClickListener(null);
    view2131428396 = null;

    this.target = null;
  }
}

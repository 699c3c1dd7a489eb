/*
 * Connects a suggestion row's view holder to its layout. The constructor finds the required name
 * text view by id, casts it into the holder's tvName field and sends its clicks to
 * onActionItemClick, and unbind undoes each of those steps.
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

public class SuggestedEventNameAdapter$SuggestedEventNameViewHolder_ViewBinding<T extends SuggestedEventNameAdapter.SuggestedEventNameViewHolder> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so unbind can still detach its listener after the holder's own field
   * has been cleared.
   */
  private View view2131428999;

  @UiThread
  public SuggestedEventNameAdapter$SuggestedEventNameViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.suggest_event_name_search_item_tv_name, "field 'tvName' and method 'onActionItemClick'");
    target.tvName = Utils.castView(view, R.id.suggest_event_name_search_item_tv_name, "field 'tvName'", TextView.class);
    view2131428999 = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap reports the item
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;

    view2131428999.setOnClickListener(null);
    view2131428999 = null;

    this.target = null;
  }
}

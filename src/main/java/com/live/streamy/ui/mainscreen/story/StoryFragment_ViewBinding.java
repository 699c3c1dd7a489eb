/*
 * Connects a StoryFragment's view fields to the matching views in its layout and sends taps on the
 * watch-all button to actionBtnWatchAll. The constructor fills each field through ButterKnife's
 * Utils lookups, which throw if a required view is missing or has the wrong type. unbind clears
 * the fields, removes the click listener and drops the target, so it can run only once.
 */
package com.live.streamy.ui.mainscreen.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class StoryFragment_ViewBinding<T extends StoryFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the watch-all button so unbind can still remove its listener after the target's field
   * has been cleared.
   */
  private View view2131428405;

  @UiThread
  public StoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvStory = Utils.findRequiredViewAsType(source, R.id.fragment_single_list_view_rv_list, "field 'rvStory'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loadingBar, "field 'loading'");
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.fragment_story_layout_container, "field 'layoutContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_single_list_view_btn_watch_all, "field 'btnWatchAll' and method 'actionBtnWatchAll'");
    target.btnWatchAll = Utils.castView(view, R.id.fragment_single_list_view_btn_watch_all, "field 'btnWatchAll'", TextView.class);
    view2131428405 = view;
    // ButterKnife's DebouncingOnClickListener ignores quick repeat taps, so a double tap calls
    // actionBtnWatchAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnWatchAll();
      }
    });
    target.layoutTitle = Utils.findRequiredView(source, R.id.activity_event_detail_layout_title, "field 'layoutTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvStory = null;
    target.loading = null;
    target.layoutContainer = null;
    target.btnWatchAll = null;
    target.layoutTitle = null;

    view2131428405.setOnClickListener(null);
    view2131428405 = null;

    this.target = null;
  }
}

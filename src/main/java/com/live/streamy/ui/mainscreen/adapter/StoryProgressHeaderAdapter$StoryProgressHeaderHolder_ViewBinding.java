/*
 * Binds the progress bar of a story header row and its surrounding frame into the holder by id,
 * failing on a missing or mistyped view. unbind clears both fields and the target. A second call
 * throws because the target is already null.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class StoryProgressHeaderAdapter$StoryProgressHeaderHolder_ViewBinding<T extends StoryProgressHeaderAdapter.StoryProgressHeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StoryProgressHeaderAdapter$StoryProgressHeaderHolder_ViewBinding(T target, View source) {
    // unbind checks this stored target to detect a repeated call.
    this.target = target;

    target.pbStory = Utils.findRequiredViewAsType(source, R.id.story_progress_header_item_progress, "field 'pbStory'", ProgressBar.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.story_progress_header_item_progress_layout, "field 'layoutContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbStory = null;
    target.layoutContainer = null;

    this.target = null;
  }
}

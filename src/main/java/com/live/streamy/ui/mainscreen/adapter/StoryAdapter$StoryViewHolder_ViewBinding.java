/*
 * Binds a story row's two round images, its venue name and its clickable layout into the holder by
 * id, failing on a missing or mistyped view. It also puts a click listener on the layout that
 * calls the holder's actionStoryClick. unbind clears the fields, removes that listener and drops
 * the target. Calling it a second time throws.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoryAdapter$StoryViewHolder_ViewBinding<T extends StoryAdapter.StoryViewHolder> implements Unbinder {
  protected T target;

  /**
   * The layout view is kept here so unbind can still reach it to remove the click listener after
   * the holder's field has been set to null.
   */
  private View layoutStoryItemView;

  @UiThread
  public StoryAdapter$StoryViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.imVenue = Utils.findRequiredViewAsType(source, R.id.story_item_im_venue, "field 'imVenue'", CircleImageView.class);
    target.imEvent = Utils.findRequiredViewAsType(source, R.id.story_item_im_event, "field 'imEvent'", CircleImageView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.story_item_tv_venue_name, "field 'tvVenueName'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.story_item_layout, "field 'layoutStoryItem' and method 'actionStoryClick'");
    target.layoutStoryItem = Utils.castView(view, R.id.story_item_layout, "field 'layoutStoryItem'", LinearLayout.class);
    layoutStoryItemView = view;
    // The listener passes each tap to doClick, which forwards it to the holder's actionStoryClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionStoryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imVenue = null;
    target.imEvent = null;
    target.tvVenueName = null;
    target.layoutStoryItem = null;

    layoutStoryItemView.setOnClickListener(null);
    layoutStoryItemView = null;

    this.target = null;
  }
}

/*
 * Connects StoryViewDetailActivity's vpContent field to the ViewPager with the id
 * activity_story_view_detail_vp_content. The constructor fails when that view is missing or of
 * another type, and unbind clears the field and throws if it is called a second time.
 */
package com.live.streamy.ui.mainscreen.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class StoryViewDetailActivity_ViewBinding<T extends StoryViewDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StoryViewDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.activity_story_view_detail_vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpContent = null;

    this.target = null;
  }
}

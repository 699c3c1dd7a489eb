/*
 * Connects ShareStoriesActivity to its layout: the constructor finds each required view under the
 * source view by id, casts it to its field's type and stores it on the target. For the send
 * button, the add-to-story container and the back button it also attaches
 * DebouncingOnClickListener instances that call the matching activity methods. unbind then
 * reverses all of this.
 */
package com.live.streamy.ui.mainscreen.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ShareStoriesActivity_ViewBinding<T extends ShareStoriesActivity> implements Unbinder {
  protected T target;

  /**
   * view2131427561, view2131428934 and view2131427672 keep the three clickable views so unbind can
   * detach their listeners after the target's fields are cleared.
   */
  private View view2131427561;

  private View view2131428934;

  private View view2131427672;

  @UiThread
  public ShareStoriesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvFollower = Utils.findRequiredViewAsType(source, R.id.activity_list_followers_rv_main, "field 'rvFollower'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_list_followers_tv_title, "field 'tvTitle'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.fragment_list_followers_loading, "field 'loadingView'");
    target.nameOfTheFollowers = Utils.findRequiredViewAsType(source, R.id.activity_list_followers_name_tv, "field 'nameOfTheFollowers'", TextView.class);
    // The same lookup supplies both the sendStoriesToFriendsBt field and the click target, so the
    // description names the field and the method together.
    view = Utils.findRequiredView(source, R.id.send_stories_to_friends_bt, "field 'sendStoriesToFriendsBt' and method 'sendStories'");
    target.sendStoriesToFriendsBt = Utils.castView(view, R.id.send_stories_to_friends_bt, "field 'sendStoriesToFriendsBt'", CardView.class);
    view2131428934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendStories();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.activity_list_followers_search, "field 'searchView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_to_your_story_container, "field 'addToYourStoryContainer' and method 'addToYourStoryContainer'");
    target.addToYourStoryContainer = Utils.castView(view, R.id.add_to_your_story_container, "field 'addToYourStoryContainer'", RelativeLayout.class);
    view2131427672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToYourStoryContainer();
      }
    });
    // The back button has no field on the activity; it is looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_list_followers_btn_back, "method 'actionBtnBack'");
    view2131427561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFollower = null;
    target.tvTitle = null;
    target.loadingView = null;
    target.nameOfTheFollowers = null;
    target.sendStoriesToFriendsBt = null;
    target.searchView = null;
    target.addToYourStoryContainer = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the activity.
    view2131428934.setOnClickListener(null);
    view2131428934 = null;
    view2131427672.setOnClickListener(null);
    view2131427672 = null;
    view2131427561.setOnClickListener(null);
    view2131427561 = null;

    this.target = null;
  }
}

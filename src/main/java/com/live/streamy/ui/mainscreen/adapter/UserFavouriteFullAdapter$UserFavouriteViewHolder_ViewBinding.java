/*
 * Connects a full favourite-user row holder to its layout. The constructor fills the avatar, name
 * and follow-button fields from the row view by id, then hooks the follow button to
 * actionFollowUser and the whole row container to onItemClick. unbind clears the three fields and
 * both listeners, and can run only once per binding.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class UserFavouriteFullAdapter$UserFavouriteViewHolder_ViewBinding<T extends UserFavouriteFullAdapter.UserFavouriteViewHolder> implements Unbinder {
  protected T target;

  /**
   * Both click views are kept here because the container has no field on the holder, so unbind has
   * no other way to reach it.
   */
  private View viewBtnFollowClick;

  private View viewContainer;

  @UiThread
  public UserFavouriteFullAdapter$UserFavouriteViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.user_favourite_item_full_im_avatar, "field 'imAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.user_favorite_item_full_tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_favourite_item_full_btn_follow, "field 'btnFollow' and method 'actionFollowUser'");
    target.btnFollow = Utils.castView(view, R.id.user_favourite_item_full_btn_follow, "field 'btnFollow'", Button.class);
    viewBtnFollowClick = view;
    // Debounced, so rapid repeat taps on the follow button fire the follow action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionFollowUser();
      }
    });
    // Only a method is bound to the container, so it is looked up without a type cast.
    view = Utils.findRequiredView(source, R.id.user_favourite_item_full_container, "method 'onItemClick'");
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imAvatar = null;
    target.tvName = null;
    target.btnFollow = null;

    viewBtnFollowClick.setOnClickListener(null);
    viewBtnFollowClick = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;

    this.target = null;
  }
}

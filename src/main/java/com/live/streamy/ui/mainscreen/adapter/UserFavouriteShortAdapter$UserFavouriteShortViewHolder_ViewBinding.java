/*
 * Connects a compact favourite-user tile holder to its layout. The constructor fills the avatar,
 * "more" layout, "more" count text and content layout fields by id, and sends taps on the
 * container to onItemClick. unbind clears those four fields and the container listener, after
 * which another unbind throws.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class UserFavouriteShortAdapter$UserFavouriteShortViewHolder_ViewBinding<T extends UserFavouriteShortAdapter.UserFavouriteShortViewHolder> implements Unbinder {
  protected T target;

  private View view2131429259;

  @UiThread
  public UserFavouriteShortAdapter$UserFavouriteShortViewHolder_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.user_favourite_item_im_avatar, "field 'imAvatar'", ImageView.class);
    // layoutMore and layoutContent are plain Views, so they are found without a type cast.
    target.layoutMore = Utils.findRequiredView(source, R.id.user_favorite_item_layout_more, "field 'layoutMore'");
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.user_favorite_item_tv_user_more, "field 'tvMore'", TextView.class);
    target.layoutContent = Utils.findRequiredView(source, R.id.user_favourite_item_layout_content, "field 'layoutContent'");
    // The container has no holder field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.user_favourite_item_container, "method 'onItemClick'");
    view2131429259 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imAvatar = null;
    target.layoutMore = null;
    target.tvMore = null;
    target.layoutContent = null;

    view2131429259.setOnClickListener(null);
    view2131429259 = null;

    this.target = null;
  }
}

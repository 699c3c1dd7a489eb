/*
 * Connects a UserFollowerViewHolder to its row layout and later undoes that connection. The
 * constructor looks up four required views by id and stores them in the holder's fields. It fails
 * if any view is missing or has the wrong type. It also attaches debounced click listeners: the
 * follow button calls actionFollowUser and the row container calls onItemClick. unbind clears
 * those fields and listeners and can succeed only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFollowerAdapter$UserFollowerViewHolder_ViewBinding<T extends UserFollowerAdapter.UserFollowerViewHolder> implements Unbinder {
  protected T target;

  /**
   * Holds the follow button so unbind can detach its listener; the field below does the same for
   * the row container.
   */
  private View view2131429260;

  private View view2131429261;

  @UiThread
  public UserFollowerAdapter$UserFollowerViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.isCheckedTv = Utils.findRequiredViewAsType(source, R.id.is_check_iv, "field 'isCheckedTv'", ImageView.class);
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.user_favourite_item_full_im_avatar, "field 'imAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.user_favorite_item_full_tv_name, "field 'tvName'", TextView.class);
    // The view is fetched once and used both for the typed field and as the click target, so
    // btnFollow and the listener's view are the same Button.
    view = Utils.findRequiredView(source, R.id.user_favourite_item_full_btn_follow, "field 'btnFollow' and method 'actionFollowUser'");
    target.btnFollow = Utils.castView(view, R.id.user_favourite_item_full_btn_follow, "field 'btnFollow'", Button.class);
    view2131429260 = view;
    // A debouncing listener collapses rapid repeat taps into a single doClick, so a double tap
    // sends one follow action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionFollowUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_favourite_item_full_container, "method 'onItemClick'");
    view2131429261 = view;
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
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.isCheckedTv = null;
    target.imAvatar = null;
    target.tvName = null;
    target.btnFollow = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the holder.
    view2131429260.setOnClickListener(null);
    view2131429260 = null;
    view2131429261.setOnClickListener(null);
    view2131429261 = null;

    this.target = null;
  }
}

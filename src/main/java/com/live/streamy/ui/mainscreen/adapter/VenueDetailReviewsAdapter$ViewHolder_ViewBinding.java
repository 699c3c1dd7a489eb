/*
 * Connects a VenueDetailReviewsAdapter.ViewHolder to its review cell. The constructor finds six
 * required views by id and stores them in the holder: the avatar, user name, rating bar, time,
 * title and description. It fails if any view is missing or has the wrong type. No click listeners
 * are set up. unbind nulls the same six fields and can succeed only once.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class VenueDetailReviewsAdapter$ViewHolder_ViewBinding<T extends VenueDetailReviewsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VenueDetailReviewsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks both presence and type, so a layout lacking one of these ids fails at
    // bind time rather than at first use.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvReviewTime = Utils.findRequiredViewAsType(source, R.id.tv_review_time, "field 'tvReviewTime'", TextView.class);
    target.tvReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_review_title, "field 'tvReviewTitle'", TextView.class);
    target.tvReviewDescription = Utils.findRequiredViewAsType(source, R.id.tv_review_description, "field 'tvReviewDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.tvUserName = null;
    target.ratingBar = null;
    target.tvReviewTime = null;
    target.tvReviewTitle = null;
    target.tvReviewDescription = null;

    this.target = null;
  }
}

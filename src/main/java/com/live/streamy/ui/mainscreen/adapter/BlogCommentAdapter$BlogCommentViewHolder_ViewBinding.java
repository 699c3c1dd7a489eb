/*
 * Connects a BlogCommentViewHolder to its comment item layout by filling the holder's avatar, name
 * and message fields from required child views. unbind nulls those fields and forgets the target.
 * No click listeners are attached, so there is nothing else to release, and a second unbind throws
 * IllegalStateException.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class BlogCommentAdapter$BlogCommentViewHolder_ViewBinding<T extends BlogCommentAdapter.BlogCommentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BlogCommentAdapter$BlogCommentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent or the view is not
    // of the requested type.
    target.imLogoBlog = Utils.findRequiredViewAsType(source, R.id.blog_comment_item_avatar, "field 'imLogoBlog'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.blog_comment_item_tv_name, "field 'tvName'", TextView.class);
    target.tvContentMessage = Utils.findRequiredViewAsType(source, R.id.blog_comment_item_tv_content_message, "field 'tvContentMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imLogoBlog = null;
    target.tvName = null;
    target.tvContentMessage = null;

    this.target = null;
  }
}

/*
 * Connects a BlogAdapter.BlogViewHolder to its inflated blog item layout. The constructor looks up
 * each required child view by id and stores it in the holder's fields. It also attaches debouncing
 * click listeners that forward taps on the like button, the whole item layout and the share button
 * to the holder's handler methods. The three clicked views are kept in this object's own fields so
 * that unbind can detach their listeners later. unbind clears the holder's view fields, removes
 * the listeners and forgets the target, so a second call throws IllegalStateException.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class BlogAdapter$BlogViewHolder_ViewBinding<T extends BlogAdapter.BlogViewHolder> implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Like button view, read only by unbind to remove its click listener.
   */
  private View view2131427720;

  /**
   * Item layout view, read only by unbind to remove its click listener.
   */
  private View view2131427724;

  /**
   * Share button view, read only by unbind to remove its click listener.
   */
  private View view2131427721;

  @UiThread
  public BlogAdapter$BlogViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imLogoBlog = Utils.findRequiredViewAsType(source, R.id.blog_item_im_logo, "field 'imLogoBlog'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.blog_item_tv_name, "field 'tvName'", TextView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.blog_item_tv_category, "field 'tvCategoryName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.blog_item_tv_comment, "field 'tvComment'", TextView.class);
    // The like button is fetched once as a plain View so the same reference can be cast into
    // tgLike and also given a listener. The quoted text names both uses for the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.blog_item_btn_like, "field 'tgLike' and method 'onActionBtnLike'");
    target.tgLike = Utils.castView(view, R.id.blog_item_btn_like, "field 'tgLike'", ToggleButton.class);
    view2131427720 = view;
    // The anonymous listener captures the final target, so it calls the holder's handler directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionBtnLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.blog_item_layout_item, "field 'layoutItem' and method 'actionItemClick'");
    target.layoutItem = Utils.castView(view, R.id.blog_item_layout_item, "field 'layoutItem'", LinearLayout.class);
    view2131427724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionItemClick();
      }
    });
    target.cardView = Utils.findRequiredViewAsType(source, R.id.blog_item_card, "field 'cardView'", CardView.class);
    // The share button has no field on the holder, so it is looked up only to receive a listener.
    view = Utils.findRequiredView(source, R.id.blog_item_btn_share, "method 'actionBtnShare'");
    view2131427721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imLogoBlog = null;
    target.tvName = null;
    target.tvCategoryName = null;
    target.tvComment = null;
    target.tgLike = null;
    target.layoutItem = null;
    target.cardView = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that reach the target holder.
    view2131427720.setOnClickListener(null);
    view2131427720 = null;
    view2131427724.setOnClickListener(null);
    view2131427724 = null;
    view2131427721.setOnClickListener(null);
    view2131427721 = null;

    this.target = null;
  }
}

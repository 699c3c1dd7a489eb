/*
 * Connects a BlogFavoriteAdapter.BlogViewHolder to the favourite item layout. The constructor
 * stores the logo, title, description, category, item layout and like toggle in the holder. It
 * also attaches debouncing listeners so that taps on the item layout, the like button and the
 * share button call the holder's matching handler. The three clicked views are kept here so unbind
 * can remove their listeners. unbind also nulls the holder's fields and forgets the target, so a
 * second unbind throws IllegalStateException.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class BlogFavoriteAdapter$BlogViewHolder_ViewBinding<T extends BlogFavoriteAdapter.BlogViewHolder> implements Unbinder {
  /**
   * The holder being bound; nulled by unbind to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Item layout view, read only by unbind to detach its listener.
   */
  private View view2131427714;

  /**
   * Like toggle view, read only by unbind to detach its listener.
   */
  private View view2131427718;

  /**
   * Share button view, read only by unbind to detach its listener.
   */
  private View view2131427719;

  @UiThread
  public BlogFavoriteAdapter$BlogViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imLogoBlog = Utils.findRequiredViewAsType(source, R.id.blog_favorite_item_im_logo, "field 'imLogoBlog'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.blog_favorite_item_tv_title, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.blog_favorite_item_tv_description, "field 'tvDescription'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.blog_favorite_item_tv_category, "field 'tvCategory'", TextView.class);
    // The item layout is looked up once as a View so it can be cast into layoutItem and also given
    // the item click listener.
    view = Utils.findRequiredView(source, R.id.blog_favorite_item_layout_item, "field 'layoutItem' and method 'onActionItemClick'");
    target.layoutItem = Utils.castView(view, R.id.blog_favorite_item_layout_item, "field 'layoutItem'", LinearLayout.class);
    view2131427714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionItemClick();
      }
    });
    // The like toggle is fetched the same way, serving as both the cbLike field and the source of
    // actionBtnLike calls.
    view = Utils.findRequiredView(source, R.id.blog_favourite_item_btn_like, "field 'cbLike' and method 'actionBtnLike'");
    target.cbLike = Utils.castView(view, R.id.blog_favourite_item_btn_like, "field 'cbLike'", ToggleButton.class);
    view2131427718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnLike();
      }
    });
    // The share button has no field on the holder, so only a listener is attached.
    view = Utils.findRequiredView(source, R.id.blog_favourite_item_btn_share, "method 'actionBtnShare'");
    view2131427719 = view;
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
    target.tvDescription = null;
    target.tvCategory = null;
    target.layoutItem = null;
    target.cbLike = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // target holder.
    view2131427714.setOnClickListener(null);
    view2131427714 = null;
    view2131427718.setOnClickListener(null);
    view2131427718 = null;
    view2131427719.setOnClickListener(null);
    view2131427719 = null;

    this.target = null;
  }
}

/*
 * Butter Knife binding for BlogHeaderItemFragment. The constructor finds the title, photo and
 * container views in the inflated layout, stores them in the fragment's fields and attaches the
 * click handler. unbind clears all of them again.
 */
package com.live.streamy.ui.mainscreen.blog.header;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class BlogHeaderItemFragment_ViewBinding<T extends BlogHeaderItemFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the container.
   */
  private View view2131428084;

  @UiThread
  public BlogHeaderItemFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_blog_header_item_tv_title, "field 'tvTitle'", TextView.class);
    target.imPhoto = Utils.findRequiredViewAsType(source, R.id.fragment_blog_header_item_im_photo, "field 'imPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_blog_header_item_container, "method 'onBlogItemClick'");
    view2131428084 = view;
    // Taps reach onBlogItemClick through Butter Knife's debouncing listener, in addition to the
    // fragment's own 1000 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlogItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imPhoto = null;

    view2131428084.setOnClickListener(null);
    view2131428084 = null;

    this.target = null;
  }
}

/*
 * Butter Knife binding for ListBlogFragment. The constructor looks up the list, swipe container,
 * empty layout, loading bar and empty-text views in the inflated layout and stores them in the
 * fragment's fields; unbind sets them back to null. No click handlers are bound here, because the
 * fragment attaches its listeners in code.
 */
package com.live.streamy.ui.mainscreen.blog.list_blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ListBlogFragment_ViewBinding<T extends ListBlogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ListBlogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvBlog = Utils.findRequiredViewAsType(source, R.id.fragment_list_blog_rv_blog, "field 'rvBlog'", RecyclerView.class);
    // layoutEmpty and loadingBar are plain View fields, so they use the untyped lookup; the other
    // views are checked against their class.
    target.layoutEmpty = Utils.findRequiredView(source, R.id.fragment_list_blog_layout_empty, "field 'layoutEmpty'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_list_blog_swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    target.tvBlogEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_list_blog_tv_empty, "field 'tvBlogEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvBlog = null;
    target.layoutEmpty = null;
    target.swipeRefreshLayout = null;
    target.loadingBar = null;
    target.tvBlogEmpty = null;

    this.target = null;
  }
}

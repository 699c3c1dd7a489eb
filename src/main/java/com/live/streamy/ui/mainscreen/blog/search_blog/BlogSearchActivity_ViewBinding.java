/*
 * Connects the views of the blog search layout to BlogSearchActivity's fields and click methods,
 * and undoes that in unbind. The constructor looks up each required view in source, assigns it to
 * the target's field, and sets debouncing click listeners on the cancel and clear buttons that
 * call actionBtnCancel and actionBtnClearSearchName. The two button views are kept in fields so
 * unbind can remove their listeners; unbind then nulls every bound field.
 */
package com.live.streamy.ui.mainscreen.blog.search_blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class BlogSearchActivity_ViewBinding<T extends BlogSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Cancel button view, kept only so unbind can remove its click listener.
   */
  private View view2131427387;

  /**
   * Clear button view, kept for the same reason.
   */
  private View view2131427388;

  @UiThread
  public BlogSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or of another type, and the quoted text
    // names the field in that error.
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.activity_blog_search_rv_result, "field 'rvResult'", RecyclerView.class);
    target.edSearchName = Utils.findRequiredViewAsType(source, R.id.activity_blog_search_ed_search_name, "field 'edSearchName'", EditText.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.activity_blog_search_layout_item, "field 'layoutEmpty'", LinearLayout.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    target.tvBlogEmpty = Utils.findRequiredViewAsType(source, R.id.activity_blog_search_tv_empty, "field 'tvBlogEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_blog_search_btn_cancel, "method 'actionBtnCancel'");
    view2131427387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_blog_search_btn_clear_search_name, "method 'actionBtnClearSearchName'");
    view2131427388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnClearSearchName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so unbind may run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvResult = null;
    target.edSearchName = null;
    target.layoutEmpty = null;
    target.loadingBar = null;
    target.tvBlogEmpty = null;

    view2131427387.setOnClickListener(null);
    view2131427387 = null;
    view2131427388.setOnClickListener(null);
    view2131427388 = null;

    this.target = null;
  }
}

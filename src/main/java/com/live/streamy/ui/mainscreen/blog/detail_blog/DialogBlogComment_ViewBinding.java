/*
 * Wires DialogBlogComment to its inflated layout: the constructor looks up each required view by
 * id, stores it in the dialog's fields and attaches debouncing click listeners that call the send
 * and cancel handlers. The description strings name the field or method a view belongs to and
 * appear in the error raised when that view is missing. unbind reverses all of this once, nulling
 * the fields and removing both listeners.
 */
package com.live.streamy.ui.mainscreen.blog.detail_blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class DialogBlogComment_ViewBinding<T extends DialogBlogComment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the send button's listener.
   */
  private View view2131427924;

  /**
   * Kept so unbind can remove the cancel button's listener.
   */
  private View view2131427923;

  @UiThread
  public DialogBlogComment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view before it is stored in its own field.
    View view;
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.dialog_blog_comment_rv_comment, "field 'rvComments'", RecyclerView.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    target.edComment = Utils.findRequiredViewAsType(source, R.id.dialog_blog_comment_ed_post_comment, "field 'edComment'", EditText.class);
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.dialog_blog_comment_avatar_user, "field 'imAvatar'", ImageView.class);
    target.layoutCommentEmpty = Utils.findRequiredViewAsType(source, R.id.dialog_blog_comment_layout_comment_empty, "field 'layoutCommentEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_blog_comment_btn_send_comment, "method 'actionBtnSendComment'");
    view2131427924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnSendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_blog_comment_btn_cancel, "method 'actionBtnCancel'");
    view2131427923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvComments = null;
    target.loadingBar = null;
    target.edComment = null;
    target.imAvatar = null;
    target.layoutCommentEmpty = null;

    // Removing the listeners drops their references to the dialog, so the views no longer keep it
    // reachable.
    view2131427924.setOnClickListener(null);
    view2131427924 = null;
    view2131427923.setOnClickListener(null);
    view2131427923 = null;

    this.target = null;
  }
}

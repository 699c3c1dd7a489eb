/*
 * Assigns the file conversation screen's views to the activity's bound fields and sends
 * back-button clicks to actionBtnBack. unbind reverses this and may run only once.
 */
package com.live.streamy.ui.chat.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class FileConversationActivity_ViewBinding<T extends FileConversationActivity> implements Unbinder {
  protected T target;

  private View btnBack;

  @UiThread
  public FileConversationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout, and names the field or
    // method in the message. A layout change therefore fails at bind time rather than as a later
    // null.
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.activity_file_conversation_rv_main, "field 'rvMain'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.activity_file_conversation_loading_view, "field 'loadingView'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.activity_file_conversation_tv_empty, "field 'tvEmpty'", TextView.class);
    btnBack = Utils.findRequiredView(source, R.id.activity_file_conversation_btn_back, "method 'actionBtnBack'");
    btnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMain = null;
    target.loadingView = null;
    target.tvEmpty = null;

    // The anonymous listener captures target, so removing it stops the button from holding the
    // activity.
    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}

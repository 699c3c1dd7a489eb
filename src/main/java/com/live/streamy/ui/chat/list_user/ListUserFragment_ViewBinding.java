/*
 * Connects ListUserFragment's rvMain field to the RecyclerView with id
 * fragment_list_chat_user_rv_main inside a root view, and nulls the field on unbind so the
 * fragment stops holding that view; binding fails when the view is missing or of another type.
 */
package com.live.streamy.ui.chat.list_user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ListUserFragment_ViewBinding<T extends ListUserFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ListUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvMain = Utils.findRequiredViewAsType(source, R.id.fragment_list_chat_user_rv_main, "field 'rvMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMain = null;

    this.target = null;
  }
}

/*
 * Connects ListConversationFragment's annotated fields to views in its layout and wires the close
 * and user buttons to actionBtnClose and actionBtnUser. The constructor looks up each id in the
 * source view and fails when a required view is missing or of the wrong type. unbind clears every
 * field and removes both click listeners, and it may run only once.
 */
package com.live.streamy.ui.chat.list_conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ListConversationFragment_ViewBinding<T extends ListConversationFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the close button so unbind can remove its listener.
   */
  private View view2131428188;

  /**
   * Keeps the user button for the same reason.
   */
  private View view2131428189;

  @UiThread
  public ListConversationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvConversations = Utils.findRequiredViewAsType(source, R.id.fragment_list_conversation_rv_main, "field 'rvConversations'", RecyclerView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.fragment_list_conversation_ed_search, "field 'edSearch'", EditText.class);
    target.conversationContainer = Utils.findRequiredView(source, R.id.fragment_list_conversation_list_user_container, "field 'conversationContainer'");
    view = Utils.findRequiredView(source, R.id.fragment_list_conversation_btn_close, "field 'btnClose' and method 'actionBtnClose'");
    target.btnClose = view;
    view2131428188 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap calls the
    // action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_list_conversation_btn_user, "field 'btnUser' and method 'actionBtnUser'");
    target.btnUser = view;
    view2131428189 = view;
    // Opens the user list activity through actionBtnUser, with the same debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnUser();
      }
    });
    target.storyContainer = Utils.findRequiredView(source, R.id.fragment_list_conversation_story_container, "field 'storyContainer'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_list_conversation_swipe_refresh_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.fragment_list_conversation_layout_empty, "field 'layoutEmpty'");
    target.tvMessageEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_my_notification_tv_message_empty, "field 'tvMessageEmpty'", TextView.class);
    target.layoutHeader = Utils.findRequiredView(source, R.id.fragment_list_conversation_layout_header, "field 'layoutHeader'");
    target.layoutTopTitle = Utils.findRequiredView(source, R.id.fragment_list_conversation_layout_top_title, "field 'layoutTopTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvConversations = null;
    target.edSearch = null;
    target.conversationContainer = null;
    target.btnClose = null;
    target.btnUser = null;
    target.storyContainer = null;
    target.swipeRefreshLayout = null;
    target.layoutEmpty = null;
    target.tvMessageEmpty = null;
    target.layoutHeader = null;
    target.layoutTopTitle = null;

    // Removing the listeners stops the buttons from calling into a fragment whose fields are now
    // null.
    view2131428188.setOnClickListener(null);
    view2131428188 = null;
    view2131428189.setOnClickListener(null);
    view2131428189 = null;

    this.target = null;
  }
}

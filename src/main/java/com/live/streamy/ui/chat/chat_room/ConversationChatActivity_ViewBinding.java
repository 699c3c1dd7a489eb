/*
 * Binds views from a conversation layout into a ConversationChatActivity's fields and wires five
 * clickable views to its action methods; unbind undoes both. The constructor looks each view up by
 * id in the source view, throwing if a required one is missing or of the wrong type. It keeps its
 * own references to the clicked views so unbind can detach their listeners. unbind can run only
 * once: it clears the target, and a second call throws.
 */
package com.live.streamy.ui.chat.chat_room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

/**
 * Generic over T, so the same binding serves ConversationChatActivity and any subclass.
 */
public class ConversationChatActivity_ViewBinding<T extends ConversationChatActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * These references exist only so unbind can remove the click listeners.
   */
  private View headerLayoutView;
  private View menuOptionView;
  private View addFileView;
  private View backView;
  private View sendMessageView;

  @UiThread
  public ConversationChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the exception message if the view is missing or has the
    // wrong type.
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.activity_conversation_chat_rv_main, "field 'rvMain'", RecyclerView.class);
    target.edInput = Utils.findRequiredViewAsType(source, R.id.activity_conversation_chat_ed_input, "field 'edInput'", EditText.class);
    target.imAvatarRecipientHeader = Utils.findRequiredViewAsType(source, R.id.activity_conversation_chat_recipient_header_ic_avatar, "field 'imAvatarRecipientHeader'", ImageView.class);
    target.tvNameRecipientHeader = Utils.findRequiredViewAsType(source, R.id.activity_conversation_chat_recipient_header_tv_name, "field 'tvNameRecipientHeader'", TextView.class);
    target.tvActiveTimeHeader = Utils.findRequiredViewAsType(source, R.id.activity_conversation_chat_recipient_header_tv_active_time, "field 'tvActiveTimeHeader'", TextView.class);
    // The header is both a field and a click target, so it is found once, then cast and recorded.
    view = Utils.findRequiredView(source, R.id.activity_conversation_chat_recipient_header, "field 'headerLayout' and method 'goToSenderProfile'");
    target.headerLayout = Utils.castView(view, R.id.activity_conversation_chat_recipient_header, "field 'headerLayout'", LinearLayout.class);
    headerLayoutView = view;
    // The debouncing listener ignores a repeat click that arrives before the current one has been
    // handled, so a double tap calls goToSenderProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSenderProfile();
      }
    });
    target.sendMessageLayout = Utils.findRequiredViewAsType(source, R.id.activity_conversation_chat_room_layout_send_message, "field 'sendMessageLayout'", LinearLayout.class);
    target.blockedTv = Utils.findRequiredViewAsType(source, R.id.activity_conversation_chat_tv_blocked, "field 'blockedTv'", TextView.class);
    // The menu button is bound for its click only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.activity_conversation_chat_btn_menu_option, "method 'actionBtnMenuOption'");
    menuOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnMenuOption();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_conversation_btn_add_file, "method 'actionBtnAddFile'");
    addFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnAddFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_conversation_chat_btn_back, "method 'actionBtnBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_conversation_chat_btn_send_message, "method 'actionBtnSendMessage'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnSendMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbinding.
    target.rvMain = null;
    target.edInput = null;
    target.imAvatarRecipientHeader = null;
    target.tvNameRecipientHeader = null;
    target.tvActiveTimeHeader = null;
    target.headerLayout = null;
    target.sendMessageLayout = null;
    target.blockedTv = null;

    // Removing the listeners drops the anonymous classes that reference the target.
    headerLayoutView.setOnClickListener(null);
    headerLayoutView = null;
    menuOptionView.setOnClickListener(null);
    menuOptionView = null;
    addFileView.setOnClickListener(null);
    addFileView = null;
    backView.setOnClickListener(null);
    backView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    // Cleared last, so the guard above rejects any further unbind call.
    this.target = null;
  }
}

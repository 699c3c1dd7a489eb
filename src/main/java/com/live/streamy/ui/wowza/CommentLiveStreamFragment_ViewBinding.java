/*
 * Connects the fragment's bound fields to views in its inflated layout and routes four button
 * clicks to its action methods. The constructor looks up each view by id, and ButterKnife's
 * required lookups throw when a view is missing or has the wrong type. Clicks go through
 * DebouncingOnClickListener, so a rapid repeat tap is ignored. unbind reverses the wiring: it
 * clears the fields, removes the click listeners and drops the target. A second call to unbind
 * throws.
 */
package com.live.streamy.ui.wowza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic in T so the same binding also accepts subclasses of the fragment.
 */
public class CommentLiveStreamFragment_ViewBinding<T extends CommentLiveStreamFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * have been cleared.
   */
  private View startStopView;

  private View sendMessageView;

  private View messageView;

  private View emotionView;

  @UiThread
  public CommentLiveStreamFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imAvatarUser = Utils.findRequiredViewAsType(source, R.id.fragment_comment_live_stream_im_avatar, "field 'imAvatarUser'", CircleImageView.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.fragment_comment_live_stream_rv_comment, "field 'rvComments'", RecyclerView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.fragment_comment_live_stream_ed_comment, "field 'edComment'", EditText.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.fragment_comment_live_stream_layout_comment, "field 'layoutComment'", ViewGroup.class);
    target.rvEmoji = Utils.findRequiredViewAsType(source, R.id.fragment_comment_live_stream_rv_emoji, "field 'rvEmoji'", RecyclerView.class);
    target.layoutMessage = Utils.findRequiredView(source, R.id.fragment_comment_live_stream_layout_send_message, "field 'layoutMessage'");
    // One lookup serves both the field and the click handler. The view is cast separately, with a
    // message naming both uses.
    view = Utils.findRequiredView(source, R.id.fragment_comment_live_stream_btn_start_stop, "field 'btnStartStop' and method 'actionBtnStartStop'");
    target.btnStartStop = Utils.castView(view, R.id.fragment_comment_live_stream_btn_start_stop, "field 'btnStartStop'", TextView.class);
    startStopView = view;
    // Each click calls straight into the fragment's public action method. That is why those
    // methods cannot be private.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnStartStop();
      }
    });
    target.tvInputLength = Utils.findRequiredViewAsType(source, R.id.fragment_comment_live_stream_tv_input_length, "field 'tvInputLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_comment_live_stream_btn_send_message, "field 'btnSendMessage' and method 'actionBtnSendMessage'");
    target.btnSendMessage = Utils.castView(view, R.id.fragment_comment_live_stream_btn_send_message, "field 'btnSendMessage'", ImageView.class);
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnSendMessage();
      }
    });
    target.tvWaiting = Utils.findRequiredViewAsType(source, R.id.fragment_comment_live_stream_tv_waiting, "field 'tvWaiting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_comment_live_stream_btn_message, "field 'btnMessage' and method 'actionBtnMessage'");
    target.btnMessage = Utils.castView(view, R.id.fragment_comment_live_stream_btn_message, "field 'btnMessage'", ImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_comment_live_stream_btn_emotion, "field 'btnEmoji' and method 'actionBtnEmotion'");
    target.btnEmoji = Utils.castView(view, R.id.fragment_comment_live_stream_btn_emotion, "field 'btnEmoji'", ImageView.class);
    emotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnEmotion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imAvatarUser = null;
    target.rvComments = null;
    target.edComment = null;
    target.layoutComment = null;
    target.rvEmoji = null;
    target.layoutMessage = null;
    target.btnStartStop = null;
    target.tvInputLength = null;
    target.btnSendMessage = null;
    target.tvWaiting = null;
    target.btnMessage = null;
    target.btnEmoji = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    startStopView.setOnClickListener(null);
    startStopView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    emotionView.setOnClickListener(null);
    emotionView = null;

    // Clearing target last is what makes the next unbind call fail.
    this.target = null;
  }
}

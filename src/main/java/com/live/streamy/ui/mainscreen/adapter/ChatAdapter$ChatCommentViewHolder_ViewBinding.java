/*
 * Binds a ChatCommentViewHolder to its row layout. The constructor finds each required child view
 * in the source view and stores it in the holder's fields. It also gives the two avatar views and
 * the two photo views debounced click listeners that call the holder's methods. Those four views
 * are kept here so that unbind can detach their listeners. Unbind then clears the holder fields
 * and the target, so it can be called only once per binding.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ChatAdapter$ChatCommentViewHolder_ViewBinding<T extends ChatAdapter.ChatCommentViewHolder> implements Unbinder {
  /**
   * Holds the holder until unbind; null means the bindings were already cleared.
   */
  protected T target;

  /**
   * These are the views that got click listeners. They are kept only so unbind can remove those
   * listeners.
   */
  private View avatarGuestView;
  private View avatarOwnerView;
  private View photoOwnerView;
  private View photoGuestView;

  @UiThread
  public ChatAdapter$ChatCommentViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the source view, the lookup fails, and this description names the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.conversation_chat_item_im_avatar_guest, "field 'imAvatarGuest' and method 'goToSenderProfile'");
    target.imAvatarGuest = Utils.castView(view, R.id.conversation_chat_item_im_avatar_guest, "field 'imAvatarGuest'", ImageView.class);
    avatarGuestView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the profile
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSenderProfile();
      }
    });
    // Views without click handlers are looked up and cast in one step, so they need no kept
    // reference.
    target.tvMessageGuest = Utils.findRequiredViewAsType(source, R.id.conversation_chat_item_tv_message_guest, "field 'tvMessageGuest'", TextView.class);
    target.tvMessageOwner = Utils.findRequiredViewAsType(source, R.id.conversation_chat_item_tv_message_owner, "field 'tvMessageOwner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.conversation_chat_item_im_avatar_owner, "field 'imAvatarOwner' and method 'goToProfile'");
    target.imAvatarOwner = Utils.castView(view, R.id.conversation_chat_item_im_avatar_owner, "field 'imAvatarOwner'", ImageView.class);
    avatarOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProfile();
      }
    });
    target.layoutMessageGuest = Utils.findRequiredView(source, R.id.conversation_chat_item_layout_message_guest, "field 'layoutMessageGuest'");
    target.layoutMessageOwner = Utils.findRequiredView(source, R.id.conversation_chat_item_layout_message_owner, "field 'layoutMessageOwner'");
    view = Utils.findRequiredView(source, R.id.conversation_chat_item_im_photo_owner, "field 'imPhotoOwner' and method 'actionPhotoOwnerClick'");
    target.imPhotoOwner = Utils.castView(view, R.id.conversation_chat_item_im_photo_owner, "field 'imPhotoOwner'", ImageView.class);
    photoOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionPhotoOwnerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.conversation_chat_item_im_photo_guest, "field 'imPhotoGuest' and method 'actionPhotoGuestClick'");
    target.imPhotoGuest = Utils.castView(view, R.id.conversation_chat_item_im_photo_guest, "field 'imPhotoGuest'", ImageView.class);
    photoGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionPhotoGuestClick();
      }
    });
    target.imPlayGuest = Utils.findRequiredViewAsType(source, R.id.conversation_chat_item_im_play_guest, "field 'imPlayGuest'", ImageView.class);
    target.imPlayOwner = Utils.findRequiredViewAsType(source, R.id.conversation_chat_item_im_play_owner, "field 'imPlayOwner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of failing on the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imAvatarGuest = null;
    target.tvMessageGuest = null;
    target.tvMessageOwner = null;
    target.imAvatarOwner = null;
    target.layoutMessageGuest = null;
    target.layoutMessageOwner = null;
    target.imPhotoOwner = null;
    target.imPhotoGuest = null;
    target.imPlayGuest = null;
    target.imPlayOwner = null;

    // The listener must be removed while the view reference is still held; the field is nulled
    // only afterwards.
    avatarGuestView.setOnClickListener(null);
    avatarGuestView = null;
    avatarOwnerView.setOnClickListener(null);
    avatarOwnerView = null;
    photoOwnerView.setOnClickListener(null);
    photoOwnerView = null;
    photoGuestView.setOnClickListener(null);
    photoGuestView = null;

    this.target = null;
  }
}

/*
 * Connects a ConversationViewHolder to the views of its conversation row, routes three debounced
 * taps to its handlers, and removes all of this again in unbind. The constructor fills the avatar,
 * last message, unread count, title, notify button, muted icon and time fields. The notify button
 * is both a field and a click target, the row container calls onConversationItemClick, and the
 * delete button calls actionBtnDelete. Each clickable view is kept in its own field so unbind can
 * remove its listener before dropping the reference.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ConversationAdapter$ConversationViewHolder_ViewBinding<T extends ConversationAdapter.ConversationViewHolder> implements Unbinder {
	protected T target;
	
	private View view2131428660;
	
	private View view2131428655;
	
	private View view2131428659;
	
	@UiThread
	public ConversationAdapter$ConversationViewHolder_ViewBinding(final T target, View source) {
		this.target = target;
		
		target.imAvatar = Utils.findRequiredViewAsType(source, R.id.list_conversation_item_im_avatar, "field 'imAvatar'", CircleImageView.class);
		target.tvLastMessage = Utils.findRequiredViewAsType(source, R.id.list_conversation_item_tv_last_message, "field 'tvLastMessage'", TextView.class);
		target.tvUnread = Utils.findRequiredViewAsType(source, R.id.list_conversation_item_tv_unread, "field 'tvUnread'", TextView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.list_conversation_item_tv_title, "field 'tvTitle'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.list_conversation_item_option_btn_notify, "field 'btnOptionNotify' and method 'actionBtnNotify'");
		// The view found just above is reused and cast to ImageView, so the notify button is
		// looked up once and serves both its field and its click handler.
		target.btnOptionNotify = Utils.castView(view, R.id.list_conversation_item_option_btn_notify, "field 'btnOptionNotify'", ImageView.class);
		view2131428660 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.actionBtnNotify();
			}
		});
		target.imIconMuted = Utils.findRequiredViewAsType(source, R.id.list_conversation_item_im_icon_muted, "field 'imIconMuted'", ImageView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.list_conversation_item_tv_time, "field 'tvTime'", TextView.class);
		// The container and the delete button carry only click handlers, so neither gets a field
		// on the holder.
		view = Utils.findRequiredView(source, R.id.list_conversation_item_container, "method 'onConversationItemClick'");
		view2131428655 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onConversationItemClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.list_conversation_item_option_btn_delete, "method 'actionBtnDelete'");
		view2131428659 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.actionBtnDelete();
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Calling unbind again after it has completed throws, because the first call set target to
		// null at its end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.imAvatar = null;
		target.tvLastMessage = null;
		target.tvUnread = null;
		target.tvTitle = null;
		target.btnOptionNotify = null;
		target.imIconMuted = null;
		target.tvTime = null;
		
		view2131428660.setOnClickListener(null);
		view2131428660 = null;
		view2131428655.setOnClickListener(null);
		view2131428655 = null;
		view2131428659.setOnClickListener(null);
		view2131428659 = null;
		
		this.target = null;
	}
}

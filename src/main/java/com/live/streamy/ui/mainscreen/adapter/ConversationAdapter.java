/*
 * Lists chat conversations in a RecyclerView and handles the actions on each row. Tapping a row
 * opens ConversationChatActivity, while the notify and delete buttons report the row's position
 * and conversation to a ConversationAdapterListener. The list and the POS index are static, so
 * every instance shares them; the constructor, setConversations and the holder's bind and click
 * code all write to them. deleteConversation and setMutedConversation change the shared list in
 * place and redraw every row.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.Conversation;
import com.live.streamy.ui.chat.chat_room.ConversationChatActivity;
import com.live.streamy.utility.DateTimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {
	private Context context;
	/**
	 * Static, so constructing a second adapter replaces the list that any existing adapter reads.
	 */
	public static List<Conversation> conversations;
	private ConversationAdapterListener listener;
	/**
	 * Overwritten by each bindData call and by each row tap, so it holds whichever of those
	 * happened last.
	 */
	public static int POS;
	
	/**
	 * A null list is replaced with an empty one, so getItemCount returns 0 instead of failing.
	 */
	public ConversationAdapter(List<Conversation> conversations, ConversationAdapterListener listener) {
		if (conversations == null)
			ConversationAdapter.conversations = new ArrayList<>();
		else
			ConversationAdapter.conversations = conversations;
		this.listener = listener;
	}
	
	@Override
	public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		View view = LayoutInflater
				.from(context)
				.inflate(R.layout.list_conversation_item, parent, false);
		return new ConversationViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(ConversationViewHolder holder, int position) {
		holder.bindData(conversations.get(position), position);
	}
	
	@Override
	public int getItemCount() {
		return conversations.size();
	}
	
	public void setConversations(List<Conversation> conversations) {
		this.conversations = conversations;
		notifyDataSetChanged();
	}
	
	/**
	 * Removes by index from the shared list; an index outside 0 to size minus 1 throws.
	 */
	public void deleteConversation(int position) {
		conversations.remove(position);
		notifyDataSetChanged();
	}
	
	public void setMutedConversation(int position, boolean isMuted) {
		conversations.get(position).isMuted = isMuted;
		notifyDataSetChanged();
	}
	
	public class ConversationViewHolder extends RecyclerView.ViewHolder {
		
		@BindView(R.id.list_conversation_item_im_avatar)
		CircleImageView imAvatar;
		
		@BindView(R.id.list_conversation_item_tv_last_message)
		TextView tvLastMessage;
		
		@BindView(R.id.list_conversation_item_tv_unread)
		TextView tvUnread;
		
		@BindView(R.id.list_conversation_item_tv_title)
		TextView tvTitle;
		
		@BindView(R.id.list_conversation_item_option_btn_notify)
		ImageView btnOptionNotify;
		
		@BindView(R.id.list_conversation_item_im_icon_muted)
		ImageView imIconMuted;
		
		@BindView(R.id.list_conversation_item_tv_time)
		TextView tvTime;
		
		private Conversation conversation;
		private int position;
		
		public ConversationViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
		
		@OnClick(R.id.list_conversation_item_container)
		public void onConversationItemClick() {
			POS = position;
			Intent intent = new Intent(context, ConversationChatActivity.class);
			// The whole conversation is sent under "sender" and its id, as a string, under
			// "conservation_id"; the chat screen has to read these exact keys.
			intent.putExtra("sender", conversation);
			intent.putExtra("conservation_id", String.valueOf(conversation.id));
			context.startActivity(intent);
		}

		@OnClick(R.id.list_conversation_item_option_btn_notify)
		public void actionBtnNotify(){
			ConversationAdapter.this.listener.onOptionNotifyItem(position, conversation);
		}
		
		@OnClick(R.id.list_conversation_item_option_btn_delete)
		public void actionBtnDelete(){
			if(conversation == null)
				return;
			ConversationAdapter.this.listener.onOptionDeleteItem(position, conversation.id);
		}
		
		public void bindData(Conversation conversation, int position){
			POS = position;
			this.conversation = conversation;
			this.position = position;
			
			// Position, conversation and POS are stored before this check, so a null conversation
			// leaves the row's views as they were last drawn.
			if(conversation == null)
				return;

			String timeString = DateTimeUtil.getTimeString(DateTimeUtil.toDateTimeFromString(conversation.last_datetime));
			// Drop the last two characters of the formatted time
			String dateString = !TextUtils.isEmpty(timeString) ? timeString.substring(0, timeString.length() - 2) : "";
			tvTitle.setText(conversation.recipientName);
			tvTime.setText(dateString);
			Glide.with(ConversationAdapter.this.context)
					.load(conversation.recipientAvatar)
					.error(R.drawable.ic_streamy_default)
					.into(imAvatar);

			// A muted row hides the unread badge and greys the time whatever the count. An unmuted
			// row turns the time red-pink and shows the badge only for a non-zero count, so 3
			// unread messages shows "3".
			if(conversation.isMuted){
				imIconMuted.setVisibility(View.VISIBLE);
				tvUnread.setVisibility(View.GONE);
				tvTime.setTextColor(context.getResources().getColor(R.color.gray));
				btnOptionNotify.setImageResource(R.drawable.ic_notify_conversation_disable);
			}else {
				imIconMuted.setVisibility(View.GONE);
				btnOptionNotify.setImageResource(R.drawable.ic_notify_conversation_enable);

				if(conversation.total_unread_messages == 0){
					tvTime.setTextColor(context.getResources().getColor(R.color.gray));
					tvUnread.setVisibility(View.GONE);
				}else {
					tvTime.setTextColor(context.getResources().getColor(R.color.red_pink_2));
					tvUnread.setVisibility(View.VISIBLE);
					tvUnread.setText(String.valueOf(conversation.total_unread_messages));
				}
			}
			// Image and document messages show an icon as the background with empty text; any
			// other type shows the message text on white.
			if(conversation.lastMessageType.equals("image")){
				tvLastMessage.setText("");
				tvLastMessage.setBackground(context.getResources().getDrawable(R.drawable.ic_gallery_red));
			}else if(conversation.lastMessageType.equals("document")){
				tvLastMessage.setText("");
				tvLastMessage.setBackground(context.getResources().getDrawable(R.drawable.ic_attachment_red));
			}else{
				tvLastMessage.setText(conversation.last_message);
				tvLastMessage.setBackgroundResource(R.color.white);
			}
		}
	}
	/**
	 * Delete passes only the conversation id, while notify passes the whole conversation.
	 */
	public interface ConversationAdapterListener{
		void onOptionDeleteItem(int position, int conversationId);
		void onOptionNotifyItem(int position, Conversation conversation);
	}
	
}

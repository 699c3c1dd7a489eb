/*
 * Serializable chat conversation summary: sender and recipient ids, the recipient's avatar and
 * name read from the avatar and title keys, the last message with its time and type, the unread
 * count and the mute and block flags.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Conversation implements Serializable {
	/**
	 * Values for lastMessageType that mark image and document messages.
	 */
	public static final String IMAGE_TYPE = "image";
	public static final String DOCUMENT_TYPE = "document";

	public int id;
	public int sender_id;
	public int recipient_id;

	@SerializedName("avatar")
	public String recipientAvatar;

	@SerializedName("title")
	public String recipientName;
	public String last_message;
	public String last_datetime;

	public int total_unread_messages;

	@SerializedName("is_muted")
	public boolean isMuted;

	@SerializedName("is_blocked")
	public boolean isBlocked;

	@SerializedName("last_message_type")
	public String lastMessageType;

	/**
	 * Lists every field for logging; string fields are wrapped in single quotes, while numbers and
	 * booleans are not.
	 */
	@Override
	public String toString() {
		return "Conversation{" +
				"id=" + id +
				", sender_id=" + sender_id +
				", recipient_id=" + recipient_id +
				", recipientAvatar='" + recipientAvatar + '\'' +
				", recipientName='" + recipientName + '\'' +
				", last_message='" + last_message + '\'' +
				", last_datetime='" + last_datetime + '\'' +
				", total_unread_messages=" + total_unread_messages +
				", isMuted=" + isMuted +
				", isBlocked=" + isBlocked +
				", lastMessageType='" + lastMessageType + '\'' +
				'}';
	}

}

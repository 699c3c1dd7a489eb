/*
 * Serializable payload of one chat message: conversation and message ids, text, an optional
 * attached resource with thumbnail and file details, and sender details.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class ChatInfo implements Serializable {

	/**
	 * Values for resource_type that tell documents, images and videos apart.
	 */
	public static final String RESOURCE_TYPE_DOCUMENT = "document";
	public static final String RESOURCE_TYPE_IMAGE = "image";
	public static final String RESOURCE_TYPE_VIDEO = "video";

	public int conversation_id;
	public int message_id;
    public String resource;
    public String resource_url;
    public String resource_url_thumb;
    public String file_name;
	public String file_type;
    public String body;
    public String resource_type;
	public String sent_at;
	public int sender_id;
	public String sender_name;
	public String sender_avatar;
	/**
	 * Camel-case display flag for hiding the sender avatar, unlike the snake_case fields above.
	 */
	public boolean isHideAvatar;
}

/*
 * Serializable reply body holding a list of ChatInfo messages.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class ListChatMessageResponse implements Serializable {
    public List<ChatInfo> messages;
}

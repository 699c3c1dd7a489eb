/*
 * Wraps a ChatInfo as the payload of a chat message.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class ChatMessage implements Serializable {
    public ChatInfo payload;
}

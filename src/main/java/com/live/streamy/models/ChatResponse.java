/*
 * Top-level chat response; its message field holds the ChatMessage wrapper.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class ChatResponse implements Serializable {
    public ChatMessage message;
}

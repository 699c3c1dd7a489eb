/*
 * Serializable file reference in a conversation: its URL and display name.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class FileConversation implements Serializable {
    public String url;
    public String name;
}

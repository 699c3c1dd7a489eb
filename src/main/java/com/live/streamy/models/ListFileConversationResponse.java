/*
 * Reply body holding a list of FileConversation messages.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class ListFileConversationResponse implements Serializable {
    public List<FileConversation> messages;
}

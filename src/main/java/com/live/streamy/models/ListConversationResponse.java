/*
 * Reply body holding the conversations and a total unread count.
 */
package com.live.streamy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListConversationResponse implements Serializable {

    public List<Conversation> conversations;

    /**
     * Boxed Integer, so it stays null when the JSON omits the key.
     */
    @SerializedName("total_unread_messages")
    @Expose
    public Integer totalUnreadMessages;


}

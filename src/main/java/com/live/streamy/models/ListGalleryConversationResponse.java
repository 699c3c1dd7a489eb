/*
 * Reply body holding the messages as a list of Gallery items.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class ListGalleryConversationResponse implements Serializable {
    public List<Gallery> messages;
}

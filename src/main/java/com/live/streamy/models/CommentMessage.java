/*
 * Holds a Comment as the payload inside a live-stream comment event.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class CommentMessage implements Serializable {
    public Comment payload;
}

/*
 * Live-stream comment event whose message wraps the comment payload.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class CommentLiveStream implements Serializable {
    public CommentMessage message;
}

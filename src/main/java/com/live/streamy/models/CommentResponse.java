/*
 * Response wrapper carrying a single Comment under the comment key.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class CommentResponse implements Serializable {
    public Comment comment;
}

/*
 * Serializable wrapper for a list of comments in a response.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class CommentListResponse implements Serializable {

    public List<Comment> comments;
}

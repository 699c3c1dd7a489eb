/*
 * Serializable wrapper holding the list of comments returned for an article.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class ArticleCommentListResponse implements Serializable {

    public List<Comment> comments;
}

/*
 * Serializable blog article record; its snake_case fields have no SerializedName, so Gson binds
 * them by their exact names.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class Article implements Serializable {
    /**
     * Shared key names for the favorited flag and the title.
     */
    public static final String FAVORITED = "favorited";
    public static final String TITLE = "title";

	public long id;
    public String title;
    public long category_id;
    public String category_name;
	public String author;
	public String posted_at;
	public String description;
	public String content;
	public String logo_url;
	public String created_at;
	public String article_url;
	public int total_liked;
	public int total_comments;
	public int total_shared;
    public boolean is_favourited;
}

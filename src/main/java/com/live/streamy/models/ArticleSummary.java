/*
 * Per-category article count, mapping the category_id, category_name and total_blogs keys onto
 * camelCase fields.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleSummary implements Serializable {
    @SerializedName("category_id")
    public int categoryId;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("total_blogs")
    public int totalBlog;

}

/*
 * Serializable wrapper that receives the articles array of a blog list response.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BlogResponseList implements Serializable {

    @SerializedName("articles")
    public List<Article> articles;

}

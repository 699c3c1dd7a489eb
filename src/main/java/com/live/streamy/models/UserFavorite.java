/*
 * Holds a favorited user's id, name, slug, avatar and whether that user is followed.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class UserFavorite implements Serializable {
    public int id;
    public String full_name;
    public String slug;
    public String avatar;
    public boolean followed;
}

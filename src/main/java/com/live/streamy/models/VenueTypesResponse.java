/*
 * Holds the Category list from the categories key behind a getter and setter named for venue
 * types; getVenueTypes returns null when the key was absent.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VenueTypesResponse implements Serializable {
    @SerializedName("categories")
    private List<Category> mCategories;

    public List<Category> getVenueTypes() {
        return mCategories;
    }

    public void setVenueTypes(List<Category> categories) {
        mCategories = categories;
    }
}

/*
 * JSON list of Category entries read from the venue_types key, built on AbstractApiModel.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VenueTypeList extends AbstractApiModel {

    @SerializedName("venue_types")
    public List<Category> categories;

}

package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of venues from a venue search or the favourite list; the paging fields come from
 * AbstractPagingModel.
 */
public class SearchVenueList extends AbstractPagingModel {

    @SerializedName("venues")
    public List<Venue> venues;
}

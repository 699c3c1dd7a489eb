package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET api/v3/venues/rating: the venue's star counts and their total.
 */
public class RatingResponse {

    @SerializedName("rates")
    public Rating rates;

    @SerializedName("total_rate")
    public int totalRate;
}

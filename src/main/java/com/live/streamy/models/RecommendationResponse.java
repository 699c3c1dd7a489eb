package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET api/v3/recommendations: suggested search texts.
 */
public class RecommendationResponse {

    @SerializedName("recommendations")
    public List<String> recommendations;
}

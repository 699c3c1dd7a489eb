package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET api/v3/organizers/analytic_report: page visits per day of the asked range.
 */
public class PageVisitsModel {

    @SerializedName("data")
    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}

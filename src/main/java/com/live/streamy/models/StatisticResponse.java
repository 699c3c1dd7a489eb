package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET api/v3/organizers/statistic with the figures under "statistic".
 */
public class StatisticResponse {

    @SerializedName("statistic")
    private Statistic statistic;

    public Statistic getStatistic() {
        return statistic;
    }
}

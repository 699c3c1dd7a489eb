package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Seat label of a seat-plan node (SeatPlanChildNode.seatData), e.g. "A12".
 */
public class SeatData implements Serializable {

    @SerializedName("name")
    public String name;
}

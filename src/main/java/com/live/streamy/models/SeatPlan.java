/*
 * Wraps the seat plan's root node, which Gson reads from the seat_plan key.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeatPlan implements Serializable {
    @SerializedName("seat_plan")
    public SeatPlanChildNode seatData;
}

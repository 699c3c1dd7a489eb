/*
 * Describes one node of a seat plan tree that Gson fills from JSON. Each node can hold child nodes
 * of the same type, so a plan can nest to any depth.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SeatPlanChildNode implements Serializable {
    public long id;
    @SerializedName("elm_type")
    public String elmType;
    @SerializedName("child_nodes")
    public List<SeatPlanChildNode> childNodes;
    @SerializedName("seat_plan_id")
    public long seatPlanId;


    @SerializedName("reservation_id")
    public long reservationId;
    @SerializedName("seat_data")
    public SeatData seatData;
    @SerializedName("inner_html")
    public String innerHtml;

    /**
     * Boxed, so it stays null when the key is absent, unlike isAvailable, which defaults to false.
     */
    @SerializedName("is_seat")
    public Boolean isSeat;

    @SerializedName("props")
    public List<SeatplanProp> props;

    @SerializedName("is_available")
    public boolean isAvailable;
}

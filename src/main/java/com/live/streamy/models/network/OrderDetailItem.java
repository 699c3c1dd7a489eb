/*
 * One order line: seat count, reserved seat ids, and the reservation and pricing ids.
 * eventPricingId is a boxed Long, so it can be null.
 */
package com.live.streamy.models.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetailItem implements Serializable {
    @SerializedName("no_of_seats")
    public int noOfSeats;
    @SerializedName("reservation_seat_ids")
    public Long[] reservationSeatIds;
    @SerializedName("reservation_id")
    public long reservationId;

    @SerializedName("event_pricing_id")
    public Long eventPricingId;
}

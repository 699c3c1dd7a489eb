/*
 * Serializable schedule entry for one occurrence of an event: start and end times, status, sale
 * window, available seats, reservations, and a seat-plan flag with its checkout URL.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventCalendar implements Serializable {

	public long id;
	public long event_id;

	@SerializedName("available_seats")
	public int availableSeats;

	public String start_time;
	public String end_time;
	public String status;
	public String open_sale_time;
	public String close_sale_time;
	public List<Reservation> reservations;

    @SerializedName("got_seat_plan")
    public boolean gotSeatPlan;

    @SerializedName("checkout_seat_url")
    public String seatUrl;
}

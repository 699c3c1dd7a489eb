package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A ticket type on sale for one event performance (EventCalendar.reservations). The cart keeps
 * these objects and counts tickets in quantity; Serializable because EventCalendar and CartItem
 * are.
 */
public class Reservation implements Serializable {

    @SerializedName("reservation_id")
    public long reservation_id;

    @SerializedName("event_pricing_id")
    public Long event_pricing_id;

    @SerializedName("ticket_name")
    public String ticket_name;

    @SerializedName("ticket_type")
    public String ticket_type;

    @SerializedName("description")
    public String description;

    @SerializedName("price")
    public double price;

    /**
     * Tickets sold per step; the cart adds and removes this many at a time.
     */
    @SerializedName("combo")
    public int combo;

    @SerializedName("available_seats")
    public int available_seats;

    /**
     * "open_sale" while tickets can be bought; any other value is shown as text.
     */
    @SerializedName("status")
    public String status;

    /**
     * Seat colour of this ticket type on the seat plan, e.g. "#ff8800".
     */
    @SerializedName("color_code")
    public String colorCode;

    /**
     * Tickets of this type in the cart.
     */
    @SerializedName("quantity")
    public int quantity;

    /**
     * The fields below are cart state kept by the app; the server does not send them.
     */
    public boolean isSeatPlan;

    /**
     * Seat picked or released last on the seat plan. Primitive, so the cart compares ids by value.
     */
    public long reservationSeatIdAdd;
    public long reservationSeatIdSub;

    private List<Long> reservationSeatIds;
    private List<String> seatPlanOrderNames;

    /**
     * Ids of the seats in the cart. Never null.
     */
    public List<Long> getReservationSeatIds() {
        if (reservationSeatIds == null) {
            reservationSeatIds = new ArrayList<>();
        }
        return reservationSeatIds;
    }

    /**
     * Names of the seats in the cart, in the order picked. Never null.
     */
    public List<String> getSeatPlanOrderNames() {
        if (seatPlanOrderNames == null) {
            seatPlanOrderNames = new ArrayList<>();
        }
        return seatPlanOrderNames;
    }
}

/*
 * Groups an event with its time range, calendar id, reservations and a selection flag in a cart
 * entry that can be Java-serialized.
 */
package com.live.streamy.ui.cart.model;

import com.live.streamy.models.Event;
import com.live.streamy.models.Reservation;

import java.io.Serializable;
import java.util.List;

public class CartItem implements Serializable{

    public String startTime;
    public String endTime;

    //这个是event预定信息
    public long eventCalendarId;

    public Event event;

    public List<Reservation> reservations;

    public boolean isSelected;

    /**
     * Adds up each reservation's quantity, so quantities 2 and 3 give 5 and an empty list gives 0.
     */
    public int getTotalQuantityReservations() {
        int total = 0;
        for (Reservation reservation : reservations) {
            total += reservation.quantity;
        }
        return total;
    }

}

package com.live.streamy.models;

import java.io.Serializable;

/**
 * A ticket class filled in on TicketClassActivity and handed back to the event editor, all values
 * as typed. Serializable because it travels as an Intent extra.
 */
public class TicketClassModel implements Serializable {

    private String ticketName;
    private String description;
    private String price;
    private String quantity;
    private String startDate;
    private String endDate;

    public TicketClassModel() {
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The class as a ticket of the event editor's list: its name is also its type, and the price
     * and quantity are read as numbers.
     */
    public EventPricing toEventPricing() {
        EventPricing pricing = new EventPricing();
        pricing.ticketName = ticketName;
        pricing.ticketType = ticketName;
        pricing.description = description;
        pricing.price = Double.valueOf(price);
        pricing.seat = Integer.parseInt(quantity);
        pricing.availableSeats = pricing.seat;
        return pricing;
    }

    @Override
    public String toString() {
        return "TicketClassModel{" +
                "ticketName='" + ticketName + '\'' +
                ", description='" + description + '\'' +
                ", price='" + price + '\'' +
                ", quantity='" + quantity + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}

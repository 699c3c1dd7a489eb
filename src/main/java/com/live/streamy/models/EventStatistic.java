/*
 * Ticket sales, price, revenue, availability and attendance figures for one event.
 */
package com.live.streamy.models;

public class EventStatistic {
    public int ticketsSold;
    public double price;
    public double revenue;
    public int ticketsAvailable;
    public int showedUpPeople;
}

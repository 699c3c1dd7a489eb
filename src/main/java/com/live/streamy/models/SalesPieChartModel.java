/*
 * Gson maps sale_info to SaleInfo. Its totals cover the whole event, and its details list holds
 * one Detail per ticket type. Nothing here computes or cross-checks the figures; they are taken as
 * the server sends them. The int and double fields default to 0, but soldPercent is a boxed Double
 * that stays null when its key is missing, so unboxing it unchecked throws NullPointerException.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET api/v3/organizers/sale_pie_chart: an event's earnings and tickets sold, in total
 * and per ticket type.
 */
public class SalesPieChartModel {

    @SerializedName("sale_info")
    private SaleInfo saleInfo;

    public SaleInfo getSaleInfo() {
        return saleInfo;
    }

    public static class SaleInfo {

        @SerializedName("earning")
        private double earning;

        /**
         * Percent of all tickets sold, 0 to 100.
         */
        @SerializedName("sold_percent")
        private Double soldPercent;

        /**
         * sold_percent arrives separately and is not derived from these two counts here.
         */
        @SerializedName("sold_tickets")
        private int soldTickets;

        @SerializedName("total_tickets")
        private int totalTickets;

        @SerializedName("details")
        private List<Detail> details;

        public double getEarning() {
            return earning;
        }

        public Double getSoldPercent() {
            return soldPercent;
        }

        public int getSoldTickets() {
            return soldTickets;
        }

        public int getTotalTickets() {
            return totalTickets;
        }

        /**
         * Returned without copying; null when the reply has no details key.
         */
        public List<Detail> getDetails() {
            return details;
        }
    }

    public static class Detail {

        @SerializedName("ticket_name")
        private String ticketName;

        @SerializedName("sold_tickets")
        private int soldTickets;

        /**
         * Capacity of this ticket type alone, while SaleInfo's total_tickets covers the event.
         */
        @SerializedName("total_seats")
        private int totalSeats;

        /**
         * An int, unlike SaleInfo's Double soldPercent, so a fractional value such as 33.5 in the
         * JSON fails parsing.
         */
        @SerializedName("sold_percentage")
        private int soldPercentage;

        public String getTicketName() {
            return ticketName;
        }

        public int getSoldTickets() {
            return soldTickets;
        }

        public int getTotalSeats() {
            return totalSeats;
        }

        public int getSoldPercentage() {
            return soldPercentage;
        }
    }
}

/*
 * Holds the Gson-parsed reply of an order search: a list of orders, each with the buyer's name,
 * email and phone and the tickets it covers. Every field is private and only has a getter, so the
 * values come from parsing alone.
 */
package com.live.streamy.events.checkInStatistics.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET api/v3/performances/{id}/check_order: the orders matching the search, each with
 * its tickets. Order is Serializable because it is handed to OrderCheckingDetailsActivity as an
 * Intent extra.
 */
public class TicketSearchDetailsModel {

    /**
     * Null rather than empty when the reply has no "orders" key, so check it before iterating.
     */
    @SerializedName("orders")
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    public static class Order implements Serializable {

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        @SerializedName("email")
        private String email;

        @SerializedName("phone_number")
        private String phoneNumber;

        /**
         * Likewise null when "tickets" is absent. Ticket must also stay Serializable, or writing
         * an Order into an Intent fails on its ticket list.
         */
        @SerializedName("tickets")
        private List<Ticket> tickets;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public List<Ticket> getTickets() {
            return tickets;
        }
    }

    public static class Ticket implements Serializable {

        @SerializedName("serial_no")
        private String serialNo;

        /**
         * "available" until the ticket is checked in.
         */
        @SerializedName("status")
        private String status;

        @SerializedName("ticket_name")
        private String ticketName;

        public String getSerialNo() {
            return serialNo;
        }

        public String getStatus() {
            return status;
        }

        public String getTicketName() {
            return ticketName;
        }

        /**
         * Prints all three fields, with a missing value shown as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "Ticket{serialNo='" + serialNo + "', status='" + status + "', ticketName='" + ticketName + "'}";
        }
    }
}

/*
 * Parses a tree of events. Each EventItem carries a performance id, a name, overall checked-in and
 * ticket totals, and a list of TicketDetail rows with available and checked-in counts for one
 * ticket type. Every field is private and only has a getter.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET api/v3/organizers/events_ready_checkin: the organizer's performances open for
 * check-in, each with its check-in counts per ticket type.
 */
public class EventReadyCheckinModel {

    @SerializedName("events")
    private List<EventItem> events;

    public List<EventItem> getEvents() {
        return events;
    }

    public static class EventItem {

        @SerializedName("performance_id")
        private int performanceId;

        @SerializedName("event_name")
        private String eventName;

        /**
         * The totals are taken as the server sends them; nothing here checks them against the
         * per-type rows.
         */
        @SerializedName("total_checkedin")
        private int totalCheckedin;

        /**
         * Like the other counts, this parses as 0 when the key is missing.
         */
        @SerializedName("total_ticket")
        private int totalTicket;

        /**
         * Null when absent, like events.
         */
        @SerializedName("ticket_details")
        private List<TicketDetail> ticketDetails;

        public int getPerformanceId() {
            return performanceId;
        }

        public String getEventName() {
            return eventName;
        }

        public int getTotalCheckedin() {
            return totalCheckedin;
        }

        public int getTotalTicket() {
            return totalTicket;
        }

        public List<TicketDetail> getTicketDetails() {
            return ticketDetails;
        }
    }

    public static class TicketDetail {

        @SerializedName("ticket_name")
        private String ticketName;

        @SerializedName("total_available")
        private int totalAvailable;

        @SerializedName("total_checkedin")
        private int totalCheckedin;

        public String getTicketName() {
            return ticketName;
        }

        public int getTotalAvailable() {
            return totalAvailable;
        }

        public int getTotalCheckedin() {
            return totalCheckedin;
        }
    }

    /**
     * This toString belongs to the outer class and prints only the event count, or null, and none
     * of the items.
     */
    @Override
    public String toString() {
        return "EventReadyCheckinModel{events=" + (events == null ? null : events.size()) + '}';
    }
}

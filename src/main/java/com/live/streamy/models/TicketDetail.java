/*
 * Holds one ticket's event, venue, customer and payment details, mapped by Gson from JSON and
 * marked @Parcel so that TicketDetail$$Parcelable can copy its public fields into a Parcel.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;
import com.live.streamy.ui.mainscreen.model.PagingItemType;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one remains, and
 * TicketDetail$$Parcelable.read relies on it; adding a constructor with arguments means an
 * explicit no-argument one must be kept.
 */
@Parcel
public class TicketDetail implements PagingItemType, Serializable {
    /**
     * Constant for the status value available; statusTicket holds the value read from the status
     * key.
     */
    public static final String STATUS_AVAILABLE = "available";
    public String venue_name;
    public int no_of_seats;
    public String dress_code;
    public String end_time;
    public String event_address;
    @SerializedName("ticket_type")
    public String ticketType;
    @SerializedName("ticket_serial_no")
    public String serialNo;
    public String start_time;
    /**
     * Boxed Double so that total and price can be null; the parcel code writes a marker int in
     * front of each.
     */
    public Double total;
    public String ticket_name;
    @SerializedName("qr_code")
    public String qrCode;
    public Double price;
    public String customer_email;
    public String event_name;
    @SerializedName("status")
    public String statusTicket;
    @SerializedName("id")
    public long id;
    public String customer_name;

    @Override
    public String toString() {
        // Lists every field, including customer name, email and qr code, in an order unrelated to
        // the parcel order.
        return "TicketDetail{" +
                "id=" + id +
                ", event_name='" + event_name + '\'' +
                ", venue_name='" + venue_name + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", event_address='" + event_address + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", customer_email='" + customer_email + '\'' +
                ", total=" + total +
                ", no_of_seats=" + no_of_seats +
                ", price=" + price +
                ", dress_code='" + dress_code + '\'' +
                ", ticket_name='" + ticket_name + '\'' +
                ", ticketType='" + ticketType + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", statusTicket='" + statusTicket + '\'' +
                '}';
    }
}

/*
 * Holds one line of an order history page as Gson reads it. Snake_case keys map to camelCase
 * fields, and the event location is nested as a Location.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;
import com.live.streamy.ui.mainscreen.model.PagingItemType;

public class OrderDetailHistoryItem implements PagingItemType {
    /**
     * id, price and total carry no annotation, so Gson matches them by their exact field names.
     */
    public long id;

    public float price;

    public float total;

    @SerializedName("number_of_seats")
    public int numberOfSeats;

    @SerializedName("payment_method")
    public PaymentMethod paymentMethod;

    @SerializedName("customer_email")
    public String customerEmail;

    @SerializedName("customer_name")
    public String customerName;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("event_name")
    public String eventName;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("time_zone")
    public String timezone;

    /**
     * The event_location object fills Location's latitude and longitude doubles.
     */
    @SerializedName("event_location")
    public Location location;

    @SerializedName("qr_code")
    public String qrCode;
}

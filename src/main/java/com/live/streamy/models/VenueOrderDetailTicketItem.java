/*
 * Holds one ticket line of a venue order detail, read from JSON by Gson through the
 * @SerializedName keys and made parcelable by Parceler; total, price and id have no annotation, so
 * their JSON keys are the field names.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;
import com.live.streamy.ui.mainscreen.model.PagingItemType;

import org.parceler.Parcel;

@Parcel
public class VenueOrderDetailTicketItem implements PagingItemType {

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("event_name")
    public String eventName;

    @SerializedName("payment_method")
    public PaymentMethod paymentMethod;

    @SerializedName("start_time")
    public String startTime;

    /**
     * The JSON key is time_zone while the field is timezone.
     */
    @SerializedName("time_zone")
    public String timezone;

    @SerializedName("ticket_id")
    public long ticketId;

    @SerializedName("number_of_seats")
    public int numberOfSeats;

    public float total;

    public float price;

    public long id;

}

/*
 * One venue order as read from JSON by Gson, made parcelable by Parceler and also Serializable; id
 * and total carry no @SerializedName, so their JSON keys are the field names.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;
import com.live.streamy.ui.mainscreen.model.PagingItemType;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VenueOrderItem implements PagingItemType, Serializable {

    @SerializedName("venue_name")
    public String venueName;

    @SerializedName("created_at")
    public String createdAt;

    public long id;

    public float total;

    @SerializedName("payment_method")
    public PaymentMethod paymentMethod;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("customer_email")
    public String customerEmail;

    @SerializedName("customer_name")
    public String customerName;

}

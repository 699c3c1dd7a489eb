/*
 * Holds a venue order's name, logo, payment method and integer total, mapped by Gson from
 * snake_case keys and marked @Parcel for VenueOrderDetailItem$$Parcelable.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;
import com.live.streamy.ui.mainscreen.model.PagingItemType;

import org.parceler.Parcel;

@Parcel
public class VenueOrderDetailItem implements PagingItemType {
    @SerializedName("venue_name")
    public String venueName;
    @SerializedName("venue_logo")
    public String venueLogo;
    @SerializedName("payment_method")
    public PaymentMethod paymentMethod;
    @SerializedName("order_total")
    public int orderTotal;

}

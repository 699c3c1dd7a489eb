package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * A payment method of an order or a venue. Ids 1 to 5 map to the payment buttons in
 * Utils.showDefaultPaymentsMethod. Parcelled through PaymentMethod$$Parcelable as part of the
 * order items.
 */
@Parcel
public class PaymentMethod implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    public PaymentMethod() {
    }
}

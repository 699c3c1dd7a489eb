/*
 * Gson fills these public fields from the annotated keys. Java serialization writes the whole
 * object, and that works because every field is a String or a double.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order still awaiting payment (ListOrderProcessingResponse.orders). Tapping it reopens
 * paymentUrl.
 */
public class OrderProcessing implements Serializable {

    @SerializedName("full_name")
    public String fullName;

    @SerializedName("status")
    public String status;

    /**
     * A bare number; currency names its unit.
     */
    @SerializedName("gross_amount")
    public double grossAmount;

    @SerializedName("currency")
    public String currency;

    @SerializedName("payment_url")
    public String paymentUrl;
}

package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payment methods an organizer can offer (GET api/v3/organizer/payment_methods).
 */
public class PaymentMethodList {

    @SerializedName("payment_methods")
    public List<PaymentMethod> paymentMethods;
}

/*
 * Checkout form sent inside CheckoutOrder to place an order or validate a promotion, and also the
 * reply type of validatePromo. Several JSON names differ from the fields: street fills address and
 * city_code fills city. Totals are doubles, and orderDetails lists one OrderDetailItem per
 * reservation.
 */
package com.live.streamy.models.network;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderCheckout implements Serializable {

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    public String email;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("street")
    public String address;

    public String country;

    @SerializedName("city_code")
    public String city;

    @SerializedName("shipping_address_id")
    @Nullable
    public int shippingAddressId;

    @SerializedName("district_id")
    public int districtId;

    public double total;

    @SerializedName("gross_total")
    public double grossTotal;

    @SerializedName("promotion_code")
    public String promotionCode;

    @SerializedName("shipping_plan_option")
    public String shippingPlanOption;

    @SerializedName("order_details")
    public List<OrderDetailItem> orderDetails;
}

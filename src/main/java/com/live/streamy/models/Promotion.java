package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST api/v3/promotions/validate_code for a valid promotion code.
 */
public class Promotion {

    @SerializedName("promotion_code")
    public String promotionCode;

    /**
     * Amount taken off the order total.
     */
    @SerializedName("discount")
    public double discount;
}

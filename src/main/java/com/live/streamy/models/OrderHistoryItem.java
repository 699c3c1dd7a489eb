/*
 * Gson fills these public fields from the annotated keys. createdAt stays raw text, and total is
 * held as a float.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * One order of GET api/v3/orders/order_history.json (OrderHistory.orders).
 */
public class OrderHistoryItem {

    @SerializedName("id")
    public long id;

    @SerializedName("event_name")
    public String eventName;

    @SerializedName("created_at")
    public String createdAt;

    /**
     * 0 when the key is absent.
     */
    @SerializedName("total")
    public float total;

    @SerializedName("status")
    public String status;
}

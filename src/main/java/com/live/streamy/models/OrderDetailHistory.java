/*
 * Paging result whose order_details array fills orderDetails with OrderDetailHistoryItem rows.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailHistory extends AbstractPagingModel {

    @SerializedName("order_details")
    public List<OrderDetailHistoryItem> orderDetails;
}

/*
 * Holds one venue order summary plus its ticket lines, read from the order and order_details keys.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VenueOrderDetail extends AbstractPagingModel {
    public VenueOrderDetailItem order;

    @SerializedName("order_details")
    public List<VenueOrderDetailTicketItem> orderDetails;

}

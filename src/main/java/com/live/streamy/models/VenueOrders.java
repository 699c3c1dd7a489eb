/*
 * A page of VenueOrderItem entries, built on AbstractPagingModel.
 */
package com.live.streamy.models;

import java.util.List;

public class VenueOrders extends AbstractPagingModel {

    public List<VenueOrderItem> orders;

}

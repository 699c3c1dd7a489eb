/*
 * Paging result holding the orders as OrderHistoryItem entries.
 */
package com.live.streamy.models;

import java.util.List;

public class OrderHistory extends AbstractPagingModel {

    public List<OrderHistoryItem> orders;
}

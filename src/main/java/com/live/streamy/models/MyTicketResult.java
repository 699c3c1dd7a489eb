/*
 * Paging result whose JSON events array is read into myTicket.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyTicketResult extends AbstractPagingModel {
    @SerializedName("events")
    public List<MyTicket> myTicket;
}

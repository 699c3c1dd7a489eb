/*
 * Serializable ticket order line with ids, seat count, total, its TicketDetail list and its Event.
 * Fields use the JSON names directly.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class MyTicketV2 implements Serializable {
    public String ticket_name;
    public String ticket_type;
    public long event_id;
    public long order_id;
    public int no_of_seats;
    public long id;
    public int total;
    public List<TicketDetail> tickets;
    public Event event;
}

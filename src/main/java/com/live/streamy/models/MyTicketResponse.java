/*
 * Reply body holding order_details as a list of MyTicketV2 entries.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class MyTicketResponse implements Serializable {

    public List<MyTicketV2> order_details;
}

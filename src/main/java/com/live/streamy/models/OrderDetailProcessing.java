/*
 * Serializable order line whose fields match the JSON names. Price and total are doubles, and the
 * currency is a separate string.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class OrderDetailProcessing implements Serializable {
    public long order_id;
    public String ticket_name;
    public String ticket_type;
    public double total;
    public long event_id;
    public long id;
    public int no_of_seats;
    public double price;
    public String currency;
    public String event_name;
}

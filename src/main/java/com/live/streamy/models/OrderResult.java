package com.live.streamy.models;

/**
 * Reply of POST api/v3/orders: the page where the buyer pays for the new order.
 */
public class OrderResult {

    public String payment_url;
}

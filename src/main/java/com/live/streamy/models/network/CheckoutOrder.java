/*
 * Wraps an OrderCheckout under an order key for request bodies.
 */
package com.live.streamy.models.network;

public class CheckoutOrder {
    public OrderCheckout order;

}

/*
 * Reply body holding a list of OrderProcessing orders.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class ListOrderProcessingResponse implements Serializable {
    public List<OrderProcessing> orders;
}

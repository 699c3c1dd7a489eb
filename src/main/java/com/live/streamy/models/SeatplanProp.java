/*
 * Holds one name and value pair attached to a seat plan node.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class SeatplanProp implements Serializable {
    public String name;
    public String value;
}

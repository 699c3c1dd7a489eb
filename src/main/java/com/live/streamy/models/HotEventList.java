/*
 * Holds a page of events, in a list that starts empty.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotEventList extends AbstractPagingModel implements Serializable {

    public List<Event> events = new ArrayList<>();
}

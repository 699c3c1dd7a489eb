/*
 * Holds a single Event in its event field.
 */
package com.live.streamy.models;

public class EventWrapper {
    public Event event;
}

/*
 * Single-event response: the Event plus an integer status code.
 */
package com.live.streamy.models;

public class EventDetailResponse {
    public Event event;
    public int status;
}

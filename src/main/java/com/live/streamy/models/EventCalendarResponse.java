/*
 * Serializable response whose planning array is read into a list of EventCalendar entries.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventCalendarResponse implements Serializable {
    @SerializedName("planning")
	public List<EventCalendar> eventCalendars;
}
